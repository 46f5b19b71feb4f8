/*
 * Shrinks btnOk from full size to nothing as progress goes from 0 to 1, e.g. scale 0.4 at 0.6,
 * undoing ScaleTitleListener within the wizard's success animator.
 */
package cities.ui;

import app.pro.AnimationDriver;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * 缩小隐藏
 */
public final class FadeOutTitleListener extends AnimationDriver.AnimationTarget {
    public final LocationWizardFragment wizard;

    public FadeOutTitleListener(LocationWizardFragment wizard) {
        this.wizard = wizard;
    }

    @Override
    public void applyProgress(float progress) {
        ((FontScaleTextView) wizard.binding.btnOk).setScaleX(1f - progress);
        ((FontScaleTextView) wizard.binding.btnOk).setScaleY(1f - progress);
    }
}
