/*
 * Shrinks btnManual from full size to nothing as progress goes from 0 to 1, e.g. scale 0.25 at
 * 0.75; LocationWizardFragment's success animator drives it.
 */
package cities.ui;

import app.pro.AnimationDriver;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * 缩小隐藏
 */
public final class FadeOutSubtitleListener extends AnimationDriver.AnimationTarget {
    public final LocationWizardFragment wizard;

    public FadeOutSubtitleListener(LocationWizardFragment wizard) {
        this.wizard = wizard;
    }

    @Override
    public void applyProgress(float progress) {
        ((FontScaleTextView) wizard.binding.btnManual).setScaleX(1f - progress);
        ((FontScaleTextView) wizard.binding.btnManual).setScaleY(1f - progress);
    }
}
