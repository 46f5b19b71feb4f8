/*
 * Runs a splash screen that either waits on AdsHelper until ads are ready or starts a
 * CountDownTimer that checks every 50 ms whether a launch ad is ready or still loading, then calls
 * showAdAndFinish or startNextActivity. onCreate picks the path once, from LaunchGate and from a
 * Toggleable application. On the timer path, onWindowFocusChanged triggers loadAds once when
 * adsReady is false. onPause cancels the countdown and onResume restarts it with the short
 * resumeDuration, while the start and exit buttons in onClick give a manual way out.
 */
package net.fenvaro.android.xmlparser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import app.callback.ChartCallback;
import app.util.Toggleable;

import gate.LaunchGate;

import items.IconCodes;
import items.IndexItem;
import items.LaunchItem;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

import nodes.CityNode;

import promotion.R;

/**
 * Splash screen that waits for a launch ad within a time limit, then opens getNextActivityClass()
 * and finishes. Subclasses choose the next activity, or override startNextActivity to open a stack.
 */
public abstract class AbstractLaunchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only when onCreate chose a countdown path; onPause and onResume touch the timer only
     * when it is true, so the LaunchGate path is left alone.
     */
    public boolean timerStarted = false;
    /**
     * Guards onWindowFocusChanged so loadAds runs at most once per activity instance, although
     * focus can be gained many times.
     */
    public boolean adRequested = false;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null after onPause cancels it, which is how onResume knows it must start a fresh countdown.
     */
    public CountDownTimer timer;
    /**
     * Full countdown length in ms and the base of the tick threshold in startCountdown; onCreate
     * sets it to 1000 when a Toggleable application is enabled.
     */
    public long splashDuration = 2500;
    /**
     * Length of the countdown started on resume, and also the least time a first countdown waits,
     * since ticks act only once millisUntilFinished is at most splashDuration minus this value.
     */
    public long resumeDuration = 200;
    /**
     * False only on the countdown path that does not skip ads; then the first focus gain calls
     * loadAds.
     */
    public boolean adsReady = false;

    /**
     * Taken from Toggleable.isEnabled in onCreate; when true, no progress bar is shown and loadAds
     * does nothing.
     */
    public boolean skipLaunchAds = false;

    /**
     * Hooks of a launch screen with a permission step: the permissions it asks for, whether it
     * asks, and its two timings set by initLaunchTimings(). This screen has no such step, so nothing
     * calls them.
     */
    public int B;
    public int C;

    public String[] getLaunchPermissions() {
        return new String[0];
    }

    public void initLaunchTimings() {
    }

    public boolean asksLaunchPermissions() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdk_version = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // Lays content out behind a transparent navigation bar drawn by this window instead of a
        // translucent one.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
        // Cutout mode needs API 28, so older devices keep the default layout around a display
        // cutout.
        if (sdk_version >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if (getApplication() instanceof AbstractApplication) {
        }

        if (getApplication() instanceof Toggleable) {
            skipLaunchAds = ((Toggleable) getApplication()).isEnabled();
            // Example: enabled gives a 1000 ms countdown, so with resumeDuration 200 a tick can
            // move on after about 200 ms; otherwise the countdown is 2500 ms.
            splashDuration = skipLaunchAds ? 1000 : 2500;
        }


        // Only the ad path shows an indeterminate progress bar at the bottom; the skip path sets
        // no content view.
        if (!skipLaunchAds) {
            ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.promotion_launch_loading_tint_color)));
            progressBar.setIndeterminate(true);
            FrameLayout.LayoutParams progressBarLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            progressBarLayoutParams.gravity = Gravity.BOTTOM;
            progressBarLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_bottom);
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.promotion_loading_view_margin_horizontal);
            progressBarLayoutParams.setMarginStart(horizontalMargin);
            progressBarLayoutParams.setMarginEnd(horizontalMargin);
            setContentView(progressBar, progressBarLayoutParams);
            // When blocked, no countdown starts and the screen leaves only through the
            // waitUntilReady callback; adsReady true keeps focus gains from calling loadAds.
            if (LaunchGate.isBlocked(this)) {
                adsReady = true;
                AdsHelper.waitUntilReady(this, (v) -> {
                    showAdAndFinish();
                });
            } else {
                adsReady = false;
                startCountdown(splashDuration);
                timerStarted = true;
            }
        } else {
            // Skipping ads still runs the countdown, so the next activity opens after the tick
            // threshold or at timeout.
            adsReady = true;
            startCountdown(splashDuration);
            timerStarted = true;
        }
    }

    /**
     * Does nothing when skipping. A new load starts only if ads are not removed and no node's item
     * at index 1 is a loading IndexItem, but preload runs even when ads are removed.
     */
    public final void loadAds() {
        if (!skipLaunchAds) {
            if (!AdsHelper.Companion.getInstance(getApplication()).isAdsRemoved()) {
                // Load only when no source is already loading one
                boolean loading = false;
                for (CityNode node : AdsHelper.Companion.getInstance(getApplication()).nodes) {
                    IconCodes item = node.getItem(1);
                    if (item instanceof IndexItem && ((IndexItem) item).isLoading()) {
                        loading = true;
                        break;
                    }
                }
                if (!loading) {
                    AdsHelper.load(AdsHelper.Companion.getInstance(getApplication()), this);
                }
            }
            AdsHelper.preload(AdsHelper.Companion.getInstance(getApplication()));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 4369 moves on; any other result leaves the
        // splash as it is.
        if (requestCode == 4369 && resultCode == RESULT_OK) {
            startNextActivity();
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling the countdown stops any later tick or onFinish from starting an activity
        // after this one is destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start_button) {
            // Disabled first so a second tap cannot run this branch again and open the next
            // activity twice.
            v.setClickable(false);
            SharedPreferences.Editor edit = getSharedPreferences("music_share_date", 0).edit();
            // Boolean.class.getSimpleName() is always "Boolean", so only the putBoolean branch
            // runs, storing false under is_splash_show_again.
            String simpleName = Boolean.class.getSimpleName();
            if ("String".equals(simpleName)) {
                edit.putString("is_splash_show_again", (String) (Object) Boolean.FALSE);
            } else if ("Integer".equals(simpleName)) {
                edit.putInt("is_splash_show_again", (Integer) (Object) Boolean.FALSE);
            } else if ("Boolean".equals(simpleName)) {
                edit.putBoolean("is_splash_show_again", false);
            } else if ("Float".equals(simpleName)) {
                edit.putFloat("is_splash_show_again", (Float) (Object) Boolean.FALSE);
            } else if ("Long".equals(simpleName)) {
                edit.putLong("is_splash_show_again", (Long) (Object) Boolean.FALSE);
            }
            edit.apply();

            // Only a ChartCallback application gets its items initialised with this activity and
            // an ad load started before the splash leaves.
            if(getApplication() instanceof ChartCallback) {
                try {
                    // Created only for its side effects
                    new WebView(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (CityNode item: ((ChartCallback) getApplication()).getItems()) {
                    item.init(this);
                }
                loadAds();
            }

            startNextActivity();
            finish();
        } else if (i == R.id.exit_button) {
            // Exit finishes the splash and releases the shared AdsHelper instance without opening
            // the next activity.
            finish();
            AdsHelper.Companion.getInstance(getApplication()).release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Nulling the cancelled timer lets onResume restart it; the LaunchGate path never sets
        // timerStarted, so nothing happens there.
        if (timerStarted) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (timerStarted) {
            if (timer == null) {
                // Restarts with the short resumeDuration, 200 ms by default, so returning to the
                // app moves on quickly instead of replaying the full splash.
                startCountdown(resumeDuration);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Hides the status and navigation bars again each time the window regains focus, with
        // sticky immersive mode letting a swipe show them briefly.
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
        if(!adsReady && !adRequested) {
            loadAds();
            adRequested = true;
        }
    }

    /**
     * Target opened by the default startNextActivity.
     */
    public abstract Class<? extends Activity> getNextActivityClass();

    /**
     * Opens the next activity with no transition animation; callers finish this activity
     * themselves afterwards.
     */
    public void startNextActivity() {
        Intent intent = new Intent(this, getNextActivityClass());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }


    /**
     * The next activity is started and this one finished before AdsHelper.show is called with this
     * activity and a null second argument.
     */
    public final void showAdAndFinish() {
        startNextActivity();
        finish();
        AdsHelper.getInstance(getApplication()).show(this, null);
    }


    /**
     * Replaces timer with a countdown of the given ms that ticks every 50 ms; callers set
     * timerStarted themselves.
     */
    public final void startCountdown(long time) {

        timer = new CountDownTimer(time, 50) {
            // Belongs to each timer instance, so a countdown restarted on resume begins with it
            // false.
            public boolean hasStartMainActivity = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (hasStartMainActivity) {
                    return;
                }
                // The inner check runs only while no ad is ready; a tick with a ready ad, or with
                // no LaunchItem at index 4 still loading, goes on to the time check.
                if (!AdsHelper.getInstance(getApplication()).isAdReady(AbstractLaunchActivity.this)) {
                    // Keep waiting while a launch item is still loading or an ad became ready
                    boolean loading = false;
                    for (CityNode node : AdsHelper.Companion.getInstance(AbstractLaunchActivity.this.getApplication()).nodes) {
                        IconCodes item = node.getItem(4);
                        if (item instanceof LaunchItem && ((LaunchItem) item).isLoading()) {
                            loading = true;
                            break;
                        }
                    }
                    if (loading || AdsHelper.Companion.getInstance(AbstractLaunchActivity.this.getApplication()).isAdReady(AbstractLaunchActivity.this)) {
                        return;
                    }
                }
                // Example: splash 2500 and resume 200 give a threshold of 2300, so a first
                // countdown acts only after about 200 ms, while a 200 ms resume countdown is
                // already below it and acts on its first tick that passes the ad checks.
                if (millisUntilFinished <= splashDuration - resumeDuration) {
                    // Cancelling and setting the flag keep later ticks and onFinish from opening
                    // the next activity a second time.
                    timer.cancel();
                    hasStartMainActivity = true;
                    showAdAndFinish();
                }
            }

            @Override
            public void onFinish() {
                // Reached when every tick waited, for example while a launch ad stayed loading;
                // the ad is shown only if it became ready, otherwise the next activity opens
                // directly.
                if (hasStartMainActivity) {
                    return;
                }

                if (AdsHelper.getInstance(getApplication()).isAdReady(AbstractLaunchActivity.this)) {
                    showAdAndFinish();
                } else {
                    startNextActivity();
                    finish();
                }
            }
        };
        timer.start();
    }
}
