/*
 * Grows btnManual with a scale equal to progress, from the zero scale LocationWizardFragment sets
 * at creation up to full size; at 0.5 it is half size.
 */
package cities.ui;

import app.pro.AnimationDriver;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * 放大显示
 */
public final class ScaleSubtitleListener extends AnimationDriver.AnimationTarget {
    public final LocationWizardFragment wizard;

    public ScaleSubtitleListener(LocationWizardFragment wizard) {
        this.wizard = wizard;
    }

    @Override
    public void applyProgress(float progress) {
        ((FontScaleTextView) wizard.binding.btnManual).setScaleX(progress);
        ((FontScaleTextView) wizard.binding.btnManual).setScaleY(progress);
    }
}
