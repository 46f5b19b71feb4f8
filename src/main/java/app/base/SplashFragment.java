/*
 * Runs the launch screen, which shows either a privacy-agreement panel or a progress bar. The bar
 * is fed by the repository's loading progress and by a timed animation. While shown, it observes
 * CityRepository.progress and polls every 100 ms for a ready ad; onHide undoes both and stops the
 * animations. finishSplash is the single exit, reached from the agree button, a closed ad, an OK
 * result for one request code, or scheduleFinish. The finished flag makes every later call do
 * nothing. finishSplash removes the "splash" fragment, then opens the city list or handles the
 * launch intent.
 */
package app.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import sync.Pair2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.callback.MessageListener;
import app.loading.BaseLoadingFragment;
import app.loading.FakeContainer;
import app.pro.AnimationDriver;
import app.pro.ViewInflater;
import weather.radar.live.R;
import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.base_activity.WeatherActivityBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_component.cos_view.SplashProgressBar;

import java.util.Objects;

import app.data.CityRepository;

public class SplashFragment extends BaseLoadingFragment<WeatherActivityBase> {

    public static final int NO_CODE = 0;

    /**
     * Main-looper handler for the ad poll and the delayed finish, so both run on the UI thread.
     */
    public final Handler handler3 = new Handler(Looper.getMainLooper());

    public AppCompatImageView iconView;
    public SplashProgressBar progressBar;
    public AppCompatTextView progressText;
    public View progressLayout;

    public View rootView;
    public View privacyView;
    public AnimationDriver fadeInAnimator;
    public AnimationDriver progressAnimator;

    public long startTime = 0L;
    public boolean finished = false;
    public boolean adShown = false;
    /**
     * Set in onCreateContentView from the stored agreement. While it is true, scheduleFinish does
     * nothing and progressObserver ignores updates.
     */
    public boolean showPrivacyPage;

    /**
     * With 0, now is normally not below startTime + minDelay, so scheduleFinish calls finishSplash
     * at once instead of posting finishRunnable.
     */
    public final int minDelay = 0;

    @Override
    public final void onSizeChanged(int requestCode, int resultCode) {
        // Only an OK result for this request code ends the splash; any other result is ignored.
        if (requestCode == 4369 && resultCode == Activity.RESULT_OK) {
            finishSplash();
        }
    }

    @Override
    public final void onShow() {
        // Start time used by minDelay and by the one-second window of isProgressEnabled.
        startTime = System.currentTimeMillis();
        if (showPrivacyPage) {
            // Built once and reused, but started on every show. As progress goes from 0 to 1, the
            // privacy panel fades in and slides up by its own height.
            if (fadeInAnimator == null) {
                fadeInAnimator = new AnimationDriver();
                fadeInAnimator.addTarget(new AnimationDriver.AnimationTarget() {
                    @Override
                    public final void applyProgress(float progress) {
                        privacyView.setVisibility(View.VISIBLE);
                        privacyView.setAlpha(progress);
                        privacyView.setTranslationY((1f - progress) * privacyView.getHeight());
                    }
                }, 0,
                        400, new DecelerateInterpolator());
            }
            fadeInAnimator.animator.start();
            privacyView.setVisibility(View.VISIBLE);
        } else {
            // Built and started only when first created. The first target fades in the icon and
            // the progress area and slides the area up from four bar heights. The second target
            // feeds updateProgress with the progress scaled by 99 and truncated. So the animation
            // alone stops at 99 and never switches the bar to indeterminate.
            if (progressAnimator == null) {
                progressAnimator = new AnimationDriver();
                progressAnimator.addTarget(new AnimationDriver.AnimationTarget() {
                    @Override
                    public final void applyProgress(float progress) {
                        // On Android 12 and later, the icon is also made visible here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            iconView.setVisibility(View.VISIBLE);
                        }
                        progressLayout.setVisibility(View.VISIBLE);
                        progressLayout.setAlpha(progress);

                        iconView.setAlpha(progress);
                        float h = progressBar.getHeight() * 4;
                        progressLayout.setTranslationY((1 - progress) * h);
                    }
                }, 0, 450, new DecelerateInterpolator());
                progressAnimator.addTarget(new AnimationDriver.AnimationTarget() {
                    @Override
                    public final void applyProgress(float progress) {
                        SplashFragment.updateProgress(SplashFragment.this,
                                (int) (progress * 99f), progressMessage);
                    }
                }, 450, 10000, new DecelerateInterpolator());
                progressAnimator.animator.start();
            }
        }

        CityRepository.progress.observeForever(progressObserver);
        handler3.post(adsChecker);

        // When finishRequested is already set, finishing is scheduled as soon as the fragment
        // shows.
        if (finishRequested) {
            scheduleFinish();
        }
    }

    @Override
    public final boolean isProgressEnabled() {
        // True only during the first 1000 ms after onShow. For example, a startTime of 5000 gives
        // true until 5999.
        return System.currentTimeMillis() < this.startTime + 1000L;
    }

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        // The privacy panel is used until an agreement has been stored.
        showPrivacyPage = !PromotionFunctionManager.isPrivacyAgreed();

        rootView = ViewInflater.inflate(inflater, container, R.layout._base_fragment_splash);

        iconView = rootView.findViewById(R.id._base_fragment_splash_icon);
        progressLayout = rootView.findViewById(R.id._base_fragment_splash_progress);
        progressBar = rootView.findViewById(R.id._base_fg_splash_ProgressBar);
        progressText = rootView.findViewById(R.id._base_fg_splash_tv_progress);
        privacyView = rootView.findViewById(R.id._base_fragment_splash_privacy);

        AppCompatTextView clauseView = rootView.findViewById(R.id._base_fragment_splash_privacy_tv_clause);
        // LinkMovementMethod is what lets the PrivacyLinkSpan receive clicks.
        clauseView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder sb = new SpannableStringBuilder();
        String privacy = activity.getString(R.string.fenvaro_setting_privacypolicy_title);
        int agreementStringId = R.string.promotion_term_of_service_privacy_policy;
        // The formatted agreement must contain the privacy title, because all three spans are
        // placed from its position. For example, a 14-character title found at index 20 gives
        // spans from 20 to 34.
        String agreement = String.format(activity.getString(agreementStringId), privacy);
        int indexOfPrivacy = agreement.indexOf(privacy);
        int indexOfTerminator = indexOfPrivacy + privacy.length();
        sb.append(agreement);
        sb.setSpan(new PrivacyLinkSpan(this), indexOfPrivacy, indexOfTerminator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.splash_color_privacy_highlight)), indexOfPrivacy, indexOfTerminator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new UnderlineSpan(), indexOfPrivacy, indexOfTerminator, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append("\n\n");

        // Each later section starts at the current length, so its bold span covers only the text
        // just appended.
        int start = sb.length();
        sb.append(activity.getString(R.string.promotion_term_of_service_permission));
        int end = sb.length();
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append("\n\n");

        start = sb.length();
        sb.append(activity.getString(R.string.co_location_permission));
        end = sb.length();
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sb.append("(");
        sb.append(activity.getString(R.string.Accu_WeWillTargetWeather));
        sb.append(")");

        clauseView.setText(sb);

        rootView.findViewById(R.id._base_fragment_splash_privacy_btn_start).setOnClickListener(new PrivacyAgreeClickListener(this));
        rootView.findViewById(R.id._base_fragment_splash_privacy_btn_close).setOnClickListener(new CloseClickListener(this));

        return rootView;
    }


    @Override
    public final void onHide() {
        CityRepository.progress.removeObserver(progressObserver);
        // Removing the ad poll and the pending finish keeps either from running after the fragment
        // is hidden. The fade-in animator is ended and the progress animator is cancelled.
        handler3.removeCallbacks(adsChecker);
        if (fadeInAnimator != null) {
            fadeInAnimator.animator.end();
        }
        if (progressAnimator != null) {
            progressAnimator.animator.cancel();
        }
        handler3.removeCallbacks(finishRunnable);
    }

    public final Observer<Pair2<Integer, String>> progressObserver = new Observer<Pair2<Integer, String>>() {
        @Override
        public final void onChanged(Pair2<Integer, String> pair) {
            if (!showPrivacyPage) {
                // A null pair counts as 0 with an empty message. updateProgress never lowers the
                // value, so 0 changes nothing once progress has risen.
                int progress = pair == null ? 0 : pair.first;
                String message = pair == null ? "" : pair.second;
                updateProgress(SplashFragment.this, progress, message);
            }
        }
    };

    public int progress = 0;
    public String progressMessage = "";
    public String loadingText;

    /**
     * Progress only grows: with a current value of 40, an input of 30 stays at 40. Any value of
     * 100 or more becomes 100, takes the loading string as its message and turns the bar
     * indeterminate. The views change only when the value or the message differs. The text reads
     * message, a space, then the percentage, e.g. "Loading 40%", or just "40%" when the message is
     * empty.
     */
    public static void updateProgress(SplashFragment splash, int progress, String message) {
        progress = Math.max(splash.progress, progress);

        if (progress >= 100) {
            if (splash.loadingText == null)
                splash.loadingText = splash.getString(R.string.w_common_loading);
            progress = 100;
            message = splash.loadingText;
        }

        if (progress != splash.progress || !Objects.equals(message, splash.progressMessage)) {
            splash.progress = progress;
            splash.progressMessage = message;

            if (progress >= 100) {
                splash.progressBar.setIndeterminate(true);
            } else {
                splash.progressBar.setProgress(progress);
            }

            if (TextUtils.isEmpty(message)) {
                message = "";
            } else {
                message += " ";
            }
            splash.progressText.setText(message + progress + "%");
        }
    }

    public final Runnable adsChecker = new Runnable() {
        @Override
        public final void run() {
            // Keeps polling until an ad is shown or the splash has finished. Once an ad shows,
            // polling stops, and the ad's dismissal or message ends the splash.
            if (PromotionFunctionManager.shouldShowAds()) {
                AdsHelper helper = AdsHelper.getInstance(WeatherAppBase.instance);

                if (helper.isAdReady(SplashFragment.this.activity)) {
                    adShown = true;

                    AdsHelper.getInstance(WeatherAppBase.instance).showAd(activity, new MessageListener() {
                        @Override
                        public final void onAccept() {
                        }

                        @Override
                        public final void onDismiss() {
                            finishSplash();
                        }

                        @Override
                        public final void onMessage(String content) {
                            finishSplash();
                        }
                    });

                    return;
                }
            }

            if (SplashFragment.this.finished) {
                return;
            }

            // Removing first keeps only one copy of the poll in the queue.
            SplashFragment.this.handler3.removeCallbacks(this);
            SplashFragment.this.handler3.postDelayed(this, 100);
        }
    };

    public boolean finishRequested = false;

    public final void scheduleFinish() {
        // While the privacy panel is up, scheduled finishing is skipped and the agree button ends
        // the splash instead.
        if (showPrivacyPage) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now < this.startTime + this.minDelay) {
            handler3.postDelayed(finishRunnable, this.startTime + this.minDelay - now);
        } else {
            finishSplash();
        }
    }

    public final Runnable finishRunnable = new Runnable() {
        @Override
        public final void run() {
            finishSplash();
        }
    };

    public final void finishSplash() {
        if (finished) {
            return;
        }

        // Set before the activity check, so even a call made without an activity blocks every
        // later call.
        finished = true;

        if (this.activity == null) {
            return;
        }

        final WeatherActivityBase activity = this.activity;

        // remove splash
        final Fragment splash = activity.fragmentManager.findFragmentByTag("splash");
        if (splash != null) {
            FragmentManager manager = activity.fragmentManager;
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(splash);
            // commitAllowingStateLoss lets the removal go ahead even after the activity has saved
            // its state.
            transaction.commitAllowingStateLoss();
        }

        // show the city list, or handle the launch intent
        if (CityRepository.cityCount() == 0) {
            activity.showFragment(activity.createCityListFragment());
        } else {
            activity.handleIntent(activity.getIntent());
        }
    }
}
