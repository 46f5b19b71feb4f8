/*
 * Moves the wizard's icon halfway toward the root view's vertical centre while growing it by up to
 * 20%. tvExplain moves with it so the text keeps clear of the larger icon. Both offsets are
 * recomputed from the current layout on each call and scaled by progress from 0 to 1.
 */
package cities.ui;

import app.pro.AnimationDriver;

import fenvaro.app.weather.weather_14.cos_view.LocationWizardIconView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * 图标缩放
 */
public final class IconPulseListener extends AnimationDriver.AnimationTarget {
    public final LocationWizardFragment wizard;

    public IconPulseListener(LocationWizardFragment wizard) {
        this.wizard = wizard;
    }

    @Override
    public void applyProgress(float progress) {
        // 图标移动
        float check_center = (((LocationWizardIconView) wizard.binding.iconView).getHeight() / 2f) + (((LocationWizardIconView) wizard.binding.iconView).getTop());
        float screen_center = wizard.binding.getRoot().getHeight() / 2f;
        // For example, a root 2000 px tall and an icon with top 300 and height 200 give centres of
        // 1000 and 400, so the icon moves 300 px at progress 1.
        float half = (screen_center - check_center) / 2f;
        // half_d is half the icon's growth in height, 20 px for a 200 px icon. The text below
        // therefore shifts 320 px and keeps its gap to the scaled icon's bottom edge.
        float half_d = (((LocationWizardIconView) wizard.binding.iconView).getHeight()) * 0.20000005f / 2f;

        ((LocationWizardIconView) wizard.binding.iconView).setTranslationY(half * progress);
        ((FontScaleTextView) wizard.binding.tvExplain).setTranslationY(half_d * progress + half * progress);

        // 图标缩放
        ((LocationWizardIconView) wizard.binding.iconView).setScaleX(1f + 0.20000005f * progress);
        ((LocationWizardIconView) wizard.binding.iconView).setScaleY(1f + 0.20000005f * progress);
    }
}
