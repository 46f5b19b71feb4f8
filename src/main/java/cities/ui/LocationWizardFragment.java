/*
 * Shows the location wizard page and animates it by locating state. Two AnimationDrivers are built
 * once in onCreateContentView: locateAnimator grows btnOk and btnManual from zero scale, and
 * successAnimator shrinks them again while IconPulseListener moves and enlarges the icon. The
 * state callbacks inherited from LocationStatusFragment set the icon's look and start these
 * animations. The intro plays only on the first onNoPermission, and the exit animation follows
 * only after the intro has played; introPlayed and locatingPlayed keep that order.
 */
package cities.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.base.ActivityRefreshClickListener;
import app.base.LocationStatusFragment;
import app.base.PageReloadClickListener;
import app.binding.WeatherPagerBinding;
import app.loading.FakeContainer;
import app.pro.AnimationDriver;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

public class LocationWizardFragment extends LocationStatusFragment {
    /**
     * 布局对象
     */
    public WeatherPagerBinding binding;

    /**
     * 入场动画
     */
    public final AnimationDriver locateAnimator = new AnimationDriver();

    /**
     * 开始定位时的动画
     */
    public final AnimationDriver successAnimator = new AnimationDriver();

    /**
     * 标识动画已经播放过
     */
    public boolean introPlayed = false;

    /**
     * 标识定位动画已经开始
     */
    public boolean locatingPlayed = false;

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        binding = WeatherPagerBinding.inflate(inflater, container, false);

        titleView = (FontScaleTextView) binding.tvExplain;
        binding.btnOk.setOnClickListener(new ActivityRefreshClickListener(this));
        binding.btnManual.setOnClickListener(new PageReloadClickListener(this));

        statusView = (FontScaleTextView) binding.tvState;
        String playStoreUrl = WeatherAppBase.playStoreUrl;

        // Both buttons start at zero scale so they stay hidden until the intro animation grows
        // them.
        binding.btnOk.setScaleX(0f);
        binding.btnOk.setScaleY(0f);
        binding.btnManual.setScaleX(0f);
        binding.btnManual.setScaleY(0f);

        // The manual button's timing pair sits 100 later than the OK button's, so it grows second.
        locateAnimator.addTarget(new ScaleTitleListener(this), 200, 400, new DecelerateInterpolator());
        locateAnimator.addTarget(new ScaleSubtitleListener(this), 300, 500, new DecelerateInterpolator());

        successAnimator.addTarget(new FadeOutTitleListener(this), 0, 200, new DecelerateInterpolator());
        successAnimator.addTarget(new FadeOutSubtitleListener(this), 100, 300, new DecelerateInterpolator());
        successAnimator.addTarget(new IconPulseListener(this), 0, 300, new AccelerateInterpolator());

        return binding.getRoot();
    }

    @Override
    public final void onLocateFailed() {
        binding.iconView.failed();
    }

    @Override
    public final void onNoPermission() {
        binding.iconView.idle();
        // introPlayed keeps later permission callbacks from replaying the intro.
        if (!introPlayed) {
            locateAnimator.animator.start();
            introPlayed = true;
        }
    }

    @Override
    public final void onLocating() {
        binding.iconView.locating();

        // Without the intro the buttons are still at zero scale and there is nothing to animate
        // out. Ending the intro first stops it from scaling the buttons while the exit shrinks
        // them, and this path restarts the exit on each call, unlike onUpdating.
        if (introPlayed) {
            locateAnimator.animator.end();
            successAnimator.animator.start();
            locatingPlayed = true;
        }
    }

    @Override
    public final void onLocateSucceeded() {
        binding.iconView.succeed();
    }

    @Override
    public final void onUpdating() {
        binding.iconView.locating();

        // This path starts the exit animation only if no earlier onLocating or onUpdating has
        // started it.
        if (introPlayed && !locatingPlayed) {
            locateAnimator.animator.end();
            successAnimator.animator.start();
            locatingPlayed = true;
        }
    }
}
