/*
 * Runs a single-container fragment navigation for a weather screen: a splash fragment is added
 * first, a main pager fragment becomes the root, and other screens are pushed onto the back stack
 * above it. Navigation requested while the FragmentManager has saved its state is queued as
 * NavigationAction entries in mPendingActions. dispatchPendingActions replays that queue from
 * onStart or from a 300 ms delayed handler post. Subclasses supply each screen through the
 * abstract factory methods, and handleIntent maps an intent's "launchTo" extra to one of them. The
 * back stack listener and onBackPressed choose between returning to main, finishing, or showing
 * exit, rate or confirm dialogs, based on the city count and device state.
 */
package fenvaro.lib.weather.base.base_activity;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;
import androidx.fragment.app.FragmentTransaction;

import app.data.CityRepository;

import com.fenvaro.promotion.ads.helper.AdsHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.base.utils.PendingCityHolder;
import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.res.DrawableCache;

import app.loading.BaseLoadingFragment;

import app.location.LocationHelper;

import dialog.DismissClickListener;
import dialog.MessageDialog;
import dialog.MessageOkClickListener;

import weather.scene.LifeIndexSceneFragment;
import weather.scene.RadarSceneFragment;
import weather.scene.SevereWeatherAlertSceneFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import cities.ui.LocationWizardFragment;
import cities.ui.CityManagementFragment;

import app.hourly.TrendFragment;
import app.hourly.DailyDetailsFragment;
import app.hourly.HourlyFragment;

import app.card.WeatherPagerFragment;
import app.card.WizardSettingsDialog;

import app.city.PreviewFragment;

import net.fenvaro.android.xmlparser.widget.dialog.ExitDialog;
import net.fenvaro.android.xmlparser.widget.dialog.RateDialog;

import ui.settings.SettingsFragment;
import ui.settings.ThemeFragment;

import weather.radar.live.R;

import app.base.CityPagerFragment;
import app.base.SplashFragment;

import s5.StartupTask;

import t5.ShortcutUpdateTask;

import ta.RateHelper;
import ta.RateItem;

import settings.DeviceUtils;
import xa.PackageUtils;

/**
 * @description 基础Activity
 */
public abstract class WeatherActivityBase extends BaseFragmentActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Shared by every navigation method; the constructor registers its attach listener on it, and
     * the constructor runs before onCreate.
     */
    public final FragmentManager mFragmentManager = getSupportFragmentManager();
    /**
     * The single container view that hosts the splash, the main fragment and every pushed screen.
     */
    public final int mContainerId = R.id._base_ac_weather_div_fragment;

    /**
     * The root screen: onCreate reuses the restored "main" fragment or builds one with
     * createHomeFragment. It is added without a back stack entry, so popping to root reveals it.
     */
    public CityPagerFragment mMainFragment;
    /**
     * Runs mDispatchRunnable on the main thread, where fragment transactions are committed.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * enqueueFragment posts this with a 300 ms delay, and onDestroy removes it so it cannot run
     * after the activity is gone.
     */
    public final Runnable mDispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchPendingActions();
        }
    };

    // 标记当前是否正处于出栈过程
    public boolean mIsPopping = false;

    // 待处理的所有页面操作任务，针对的是FragmentManager已保存状态的状况
    public final ArrayList<NavigationAction> mPendingActions = new ArrayList<>();
    // 标记是否正在job处理当中
    public boolean mIsDispatching = false;

    /**
     * Registers an attach listener. While the attached fragment is tagged "splash", the window
     * goes fullscreen with hidden navigation in sticky immersive mode. The first non-splash attach
     * clears those flags, calls onSplashFinished and unregisters the listener.
     */
    public WeatherActivityBase() {
        FragmentOnAttachListener mFragmentLifecycleCallback = new FragmentOnAttachListener() {
            @Override
            public void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
                if ("splash".equals(fragment.getTag())) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    final View decorView = getWindow().getDecorView();
                    int visibility = decorView.getSystemUiVisibility();
                    visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    visibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    // Comparing with the current flags skips the setter when nothing changed, for
                    // example when a restored splash finds the bits already set.
                    if (visibility != decorView.getSystemUiVisibility())
                        decorView.setSystemUiVisibility(visibility);
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    final View decorView = getWindow().getDecorView();
                    int visibility = decorView.getSystemUiVisibility();
                    visibility &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    visibility &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    visibility &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    if (visibility != decorView.getSystemUiVisibility())
                        decorView.setSystemUiVisibility(visibility);

                    onSplashFinished();

                    // Removing the listener inside its own callback makes it one-shot, so
                    // onSplashFinished runs once per activity instance and later fragments leave
                    // the window flags alone.
                    mFragmentManager.removeFragmentOnAttachListener(this);
                }
            }
        };
        mFragmentManager.addFragmentOnAttachListener(mFragmentLifecycleCallback);
    }

    /**
     * These factories each return a screen for handleIntent to push. cityId comes from the intent
     * or from PendingCityHolder, and dayMs comes from the "timestamp" extra, defaulting to 0.
     */
    public abstract SevereWeatherAlertSceneFragment createAlertFragment(int cityId);

    public abstract CityManagementFragment createManagementFragment();

    public abstract TrendFragment createCurrentFragment(int cityId);

    public abstract DailyDetailsFragment createDailyFragment(int cityId, long dayMs);

    public abstract HourlyFragment createHourlyFragment(int cityId, long dayMs);

    public abstract LifeIndexSceneFragment createDetailFragment(int cityId);

    public abstract LocationWizardFragment createCityListFragment();

    public abstract WeatherPagerFragment createHomeFragment();

    public abstract PreviewFragment createForecastFragment(int cityId);

    public abstract RadarSceneFragment createAlertDetailFragment(int cityId);

    public abstract ThemeFragment createWidgetsFragment(int index);

    public abstract SettingsFragment createSettingsFragment();

    public abstract void onWeatherUpdated();

    public abstract void onCityChanged();

    /**
     * Called from the constructor's attach listener when the first non-splash fragment attaches.
     */
    public abstract void onSplashFinished();

    /**
     * Acts only when the back stack becomes empty. If popToRoot caused the empty stack, only
     * mIsPopping is reset. If the user popped it, main is shown when at least one city exists;
     * otherwise the activity finishes. Example: pressing back on Settings with two saved cities
     * shows main.
     */
    public final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (mFragmentManager.getBackStackEntryCount() == 0) {
                if (mIsPopping) {
                    mIsPopping = false;
                } else if (CityRepository.cityCount() > 0) {
                    showMainFragment();
                } else {
                    finish();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // init must run before isEnabled is queried just below.
        PromotionFunctionManager.init(this);
        setContentView(R.layout._base_activity_weather);

        if (PromotionFunctionManager.isEnabled()) {
            requestLocationPermission(false, false);
        }

        // After recreation the FragmentManager restores the "main" fragment, so the existing
        // instance is reused rather than creating a second one.
        mMainFragment = (CityPagerFragment) mFragmentManager.findFragmentByTag("main");
        if (mMainFragment == null) {
            mMainFragment = createHomeFragment();
        }

        // register the back stack listener
        mFragmentManager.addOnBackStackChangedListener(mBackStackListener);
        // An empty fragment list means nothing was restored, so the splash is added only then. It
        // gets no back stack entry and does not count in getBackStackEntryCount.
        if (mFragmentManager.getFragments().isEmpty()) {
            // show splash fragment
            BaseLoadingFragment<WeatherActivityBase> fragment = new SplashFragment();
            fragment.init(this, null);
            FragmentTransaction fa = mFragmentManager.beginTransaction();
            // custom animations
            fa.setCustomAnimations(R.anim.fg_open_enter, R.anim.fg_open_exit, R.anim.fg_close_enter, R.anim.fg_close_exit);
            fa.add(mContainerId, fragment, "splash");
            // commitAllowingStateLoss does not throw if state has already been saved, where a
            // plain commit would.
            fa.commitAllowingStateLoss();
        }
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        Intent intent = getIntent();
        if (intent != null) {
            String startBy = intent.getStringExtra("startBy");
            // The launch source defaults to "Launcher" when there is no startBy extra. Shortcut
            // intents built in onStop carry values such as "shortcut_hourly".
            WeatherAppBase.EventTracker.logEvent("WeatherActivity", "startBy", startBy != null ? startBy : "Launcher");
        }
    }

    @Override
    public final void onDestroy() {
        mFragmentManager.removeOnBackStackChangedListener(mBackStackListener);

        // The cache is a shared static SparseArray, which is not synchronized itself, so it is
        // cleared while holding its monitor.
        SparseArray<Drawable> cache = DrawableCache.drawableCache;
        synchronized (cache) {
            cache.clear();
        }
        LocationHelper.stop();
        // Dropping a pending dispatch stops a delayed fragment commit from running against a
        // destroyed activity.
        mHandler.removeCallbacks(mDispatchRunnable);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to the already-running activity, such as a shortcut tap,
        // before its launch source is logged.
        handleIntent(intent);

        if (intent != null) {
            String startBy = intent.getStringExtra("startBy");
            WeatherAppBase.EventTracker.logEvent("WeatherActivity", "startBy", startBy != null ? startBy : "Launcher");
        }
    }

    /**
     * Routes an intent to a screen. A cityId extra first becomes the pending city and scrolls the
     * pager to it. Screens open only when at least one city exists. Unknown launchTo values do
     * nothing. Example: launchTo "hourly" with no cityId uses loadPendingCityId() and the intent's
     * timestamp.
     */
    public final void handleIntent(Intent intent) {
        if (isFinishing()) return;

        if (intent == null) {
            showMainFragment();
            return;
        }
        String targetFragment = intent.getStringExtra("launchTo");
        // -1 is the sentinel for a missing city extra.
        int cityId = intent.getIntExtra("cityId", -1);
        if (cityId != -1) {
            PendingCityHolder.pendingCityId = cityId;
            // This needs mMainFragment, which onCreate assigns.
            mMainFragment.scrollToPendingCity();
        }
        //那个城市的数量大于0
        if (CityRepository.cityCount() > 0) {
            if (targetFragment == null) {
                //如果fragment没有栈，就显示主内容页
                if (mFragmentManager.getBackStackEntryCount() == 0) {
                    showMainFragment();
                }
            } else {
                if (cityId == -1) {
                    cityId = PendingCityHolder.loadPendingCityId();
                }
                BaseLoadingFragment<?> fragment = null;
                switch (targetFragment) {
                    case "main":
                        showMainFragment();
                        return;

                    case "current":
                        fragment = createCurrentFragment(cityId);
                        break;

                    case "hourly":
                        // A missing timestamp passes 0 as dayMs.
                        long time = intent.getLongExtra("timestamp", 0);
                        fragment = createHourlyFragment(cityId, time);
                        break;

                    case "daily":
                        time = intent.getLongExtra("timestamp", 0);
                        fragment = createDailyFragment(cityId, time);
                        break;

                    case "alert":
                        fragment = createAlertFragment(cityId);
                        break;

                    case "widgets":
                        // The widgets screen always opens at index 0.
                        fragment = createWidgetsFragment(0);
                        break;

                    case "management":
                        fragment = createManagementFragment();
                        break;

                    case "settings":
                        fragment = createSettingsFragment();
                        break;

                    default:
                        // Unrecognised targets leave the current screen untouched.
                        return;
                }
                // showFragment pops to root first, so the new screen replaces any stacked ones
                // rather than piling on them.
                showFragment(fragment);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This replays navigation queued while state was saved. dispatchPendingActions checks
        // isStateSaved again, so if state is still saved the queue just stays.
        dispatchPendingActions();
        // run startup task
        WeatherAppBase.backgroundExecutor.submit(new StartupTask());
    }

    @Override
    public final void onStop() {
        super.onStop();

        // On API 25 and up, four dynamic launcher shortcuts (hourly, daily, today, widgets) are
        // rebuilt on every stop. Each one targets this concrete class through getClass() and
        // carries a launchTo value that handleIntent understands, plus a startBy tag for logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ArrayList<ShortcutInfo> list = new ArrayList<>();
            // The application context supplies the resources and the shortcut builder context.
            Context context = WeatherAppBase.appContext;
            ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_hourly")
                    .setShortLabel(context.getResources().getString(R.string.w_Hourly_HourlyForecast))
                    .setLongLabel(context.getResources().getString(R.string.w_Hourly_HourlyForecast))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_desktop_icon_hourly))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, getClass()).putExtra("launchTo", "hourly").putExtra("startBy", "shortcut_hourly"))
                    .build();
            list.add(info);
            info = new ShortcutInfo.Builder(context, "shortcut_daily")
                    .setShortLabel(context.getResources().getString(R.string.w_Daily_DailyForecast))
                    .setLongLabel(context.getResources().getString(R.string.w_Daily_DailyForecast))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_desktop_icon_daily))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, getClass()).putExtra("launchTo", "daily").putExtra("startBy", "shortcut_daily"))
                    .build();
            list.add(info);
            info = new ShortcutInfo.Builder(context, "shortcut_today")
                    .setShortLabel(context.getResources().getString(R.string.w_CurrentWeather_title))
                    .setLongLabel(context.getResources().getString(R.string.w_CurrentWeather_title))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_desktop_icon_today))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, getClass()).putExtra("launchTo", "current").putExtra("startBy", "shortcut_today"))
                    .build();
            list.add(info);
            info = new ShortcutInfo.Builder(context, "shortcut_widget")
                    .setShortLabel(context.getResources().getString(R.string.w_Widget_title))
                    .setLongLabel(context.getResources().getString(R.string.w_Widget_title))
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_desktop_icon_widgets))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, context, getClass()).putExtra("launchTo", "widgets").putExtra("startBy", "shortcut_widget"))
                    .build();
            list.add(info);
            // update shortcuts
            WeatherAppBase.backgroundExecutor.submit(new ShortcutUpdateTask(list));
        }
        // refresh ad promotion
        if (CityRepository.cityCount() == 0) {
            refreshPromotion();
        }
        // setPackage restricts the broadcast to this app. The action name is the package name plus
        // ".DISMISS_RATE".
        sendBroadcast(new Intent(getPackageName() + ".DISMISS_RATE").setPackage(getPackageName()));

    }

    public final DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    @Override
    public final void refreshPromotion() {
        PromotionFunctionManager.refresh();
    }

    /**
     * The settings wizard (units and time format).
     */
    @Override
    public final void reloadData() {
        new WizardSettingsDialog(this).show();
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void requestLocation() {
        // The MissingPermission suppression means this method performs no permission check of its
        // own.
        LocationHelper.start();
    }

    @Override
    public final void onLocateFailed(String cause) {
        // The failure reason is only logged; this method makes no retry.
        WeatherAppBase.EventTracker.logEvent("LocateFailed", "reason", cause);
    }

    @Override
    public final void onBackPressed() {
        // the top fragment may consume the back press
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            Fragment fragment = fragments.get(fragments.size() - 1);
            // A BaseLoadingFragment with progress enabled swallows the back press entirely; other
            // top fragments fall through.
            if (fragment instanceof BaseLoadingFragment && ((BaseLoadingFragment) fragment).isProgressEnabled()) {
                return;
            }
        }

        // At the root screen (no splash, empty back stack, at least one city), landscape or
        // non-tablet devices finish at once. Only a portrait tablet goes through the rate and exit
        // checks below.
        if (mFragmentManager.findFragmentByTag("splash") == null && mFragmentManager.getBackStackEntryCount() == 0 && CityRepository.cityCount() > 0) {

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                finish();
            } else if (!DeviceUtils.isTablet()) {
                finish();
            } else if (!isFinishing()) {
                if (RateHelper.preferences == null) {
                    // The preferences are created lazily on RateHelper's shared static field.
                    RateHelper.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                }
                // While APP_RATE is false, back shows the rate dialog instead of exiting.
                if (RateHelper.preferences.getBoolean("APP_RATE", false)) {
                    if (RateHelper.isRated(this)) {
                        finish();
                    } else {
                        Application application = getApplication();
                        ViewGroup container = AdsHelper.Companion.getInstance(application).adContainer;
                        boolean hasAdContainer = container != null && container.getChildCount() > 0;
                        List<RateItem> rateItems = RateHelper.rateItems;
                        if (rateItems != null && !rateItems.isEmpty()) {
                            // An index past the end falls back to the first item. Example:
                            // rateIndex 3 with 2 items uses item 0.
                            RateItem rateItem = rateItems.size() <= RateHelper.rateIndex ? rateItems.get(0) : rateItems.get(RateHelper.rateIndex);
                            boolean haveAnotherApp = PackageUtils.isAppInstalled(this, rateItem.packageName);
                            // The activity finishes only when the promoted app is installed and
                            // either no ad view is loaded or RateHelper allows exit. Otherwise the
                            // exit dialog is shown.
                            if (haveAnotherApp && (!hasAdContainer || RateHelper.isExitAllowed(this))) {
                                finish();
                            } else {
                                new ExitDialog().show(getSupportFragmentManager(), ExitDialog.TAG);
                            }
                        } else if (hasAdContainer && !RateHelper.isExitAllowed(this)) {
                            new ExitDialog().show(getSupportFragmentManager(), ExitDialog.TAG);
                        } else {
                            finish();
                        }
                    }
                } else {
                    new RateDialog().show(getSupportFragmentManager(), RateDialog.TAG);
                }
            }
        } else if (CityRepository.cityCount() == 0 && mFragmentManager.getBackStackEntryCount() <= 1) {
            MessageDialog dialog = new MessageDialog(this);
            int string = R.string.w_common_exit_app_comfirm;
            String confirmText = dialog.activity.getString(string);
            ((FontScaleTextView) dialog.binding.messageView).setText(confirmText);
            string = R.string.w_common_exit;
            confirmText = dialog.activity.getString(string);
            ((FontScaleTextView) dialog.binding.confirmView).setText(confirmText);
            ((FontScaleTextView) dialog.binding.confirmView).setOnClickListener(new MessageOkClickListener(dialog));
            ((FontScaleTextView) dialog.binding.confirmView).setVisibility(View.VISIBLE);
            string = R.string.w_common_cancel;
            confirmText = dialog.activity.getString(string);
            ((FontScaleTextView) dialog.binding.cancelView).setText(confirmText);
            ((FontScaleTextView) dialog.binding.cancelView).setOnClickListener(new DismissClickListener(dialog));
            ((FontScaleTextView) dialog.binding.cancelView).setVisibility(View.VISIBLE);
            // Finishing is left to the dialog's clickListener rather than done here.
            dialog.clickListener = v -> finish();
            dialog.show();

        } else {
            // Any other case pops the top entry normally, and a stack emptied this way reaches
            // mBackStackListener.
            super.onBackPressed();
        }
    }

    /**
     * Pops every back stack entry by popping inclusively to the first entry's id, which leaves the
     * splash or main fragment in place. When state is saved, the pop is queued instead and
     * replaces anything queued before it.
     */
    public final void popToRoot() {
        if (mFragmentManager.isStateSaved()) {
            addPendingAction(null, FLAG_POP_TO_ROOT);
        } else {
            // Outside a dispatch, a direct pop makes queued actions stale, so they are dropped.
            // During a dispatch, the loop is still reading the list, so it is left alone.
            if (!mIsDispatching) {
                mPendingActions.clear();
            }
            if (mFragmentManager.getBackStackEntryCount() > 0) {
                // mIsPopping tells mBackStackListener that the empty stack is intended, so it
                // neither shows main nor finishes.
                mIsPopping = true;
                int id = mFragmentManager.getBackStackEntryAt(0).getId();
                mFragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
    }

    public final void showFragment(BaseLoadingFragment fragment) {
        popToRoot();
        // The push waits for the delayed dispatch, which runs after the pop has been requested.
        enqueueFragment(fragment);
    }

    /**
     * Main is added without a back stack entry, so it stays beneath every pushed screen and is
     * never popped. The isAdded check prevents adding it twice.
     */
    public final void showMainFragment() {
        if (mFragmentManager.isStateSaved()) {
            addPendingAction(null, FLAG_SHOW_MAIN);
        } else {
            popToRoot();
            if (!mMainFragment.isAdded()) {
                final FragmentManager fragmentManager = mFragmentManager;
                FragmentTransaction fa = fragmentManager.beginTransaction();
                // custom animations
                fa.setCustomAnimations(R.anim.fg_open_enter, R.anim.fg_open_exit, R.anim.fg_close_enter, R.anim.fg_close_exit);
                fa.add(mContainerId, mMainFragment, "main");
                // A plain commit is used here because the saved-state case was already sent to the
                // queue above.
                fa.commit();
            }
        }
    }

    public final void showWithPromotion(BaseLoadingFragment fragment) {
        boolean displayAd = false;
        if (fragment instanceof BaseLoadingFragment) {
            // The ad is requested with displayAd true only when getAverageDuration()/1,000,000
            // plus createTime minus now exceeds 4000. Example: an average of 6,000,000,000 and a
            // fragment created 1500 ms ago give 6000 − 1500 = 4500, so displayAd is true.
            long duration = fragment.getAverageDuration() / 1000000;
            duration += fragment.createTime - System.currentTimeMillis();
            if (duration > 4000) {
                displayAd = true;
            }
        }
        PromotionFunctionManager.showAd(this, null, displayAd);
        enqueueFragment(fragment);
    }

    /**
     * A null fragment is ignored. Each call restarts the 300 ms timer, so fragments enqueued in
     * quick succession are committed together, in order, in one pass.
     */
    public final void enqueueFragment(BaseLoadingFragment fragment) {
        if (fragment == null) return;
        addPendingAction(fragment, FLAG_SHOW_FRAGMENT);
        mHandler.removeCallbacks(mDispatchRunnable);
        mHandler.postDelayed(mDispatchRunnable, 300);
    }

    /**
     * Pop-to-root and show-main both clear earlier entries; show-fragment entries accumulate and
     * must carry a fragment. Example: show A, show B, then show main leaves only show main queued.
     */
    public final void addPendingAction(BaseLoadingFragment fragment, int action) {
        switch (action) {
            case FLAG_POP_TO_ROOT:
                mPendingActions.clear();
                break;

            case FLAG_SHOW_MAIN:
                mPendingActions.clear();
                break;

            case FLAG_SHOW_FRAGMENT:
                Objects.requireNonNull(fragment);
                break;
        }
        mPendingActions.add(new NavigationAction(action, fragment));
    }

    /**
     * Does nothing while state is saved, keeping the queue for the next onStart. mIsDispatching
     * stops a popToRoot reached here from clearing the list mid-loop. Because state is not saved,
     * showMainFragment and popToRoot act directly instead of queuing again.
     */
    public final void dispatchPendingActions() {
        if (mPendingActions.isEmpty()) return;

        if (!mFragmentManager.isStateSaved()) {
            mIsDispatching = true;
            // The size is read on every pass, so the loop also covers anything appended during it.
            for (int i = 0; i < mPendingActions.size(); ++i) {
                NavigationAction action = mPendingActions.get(i);
                switch (action.action) {
                    case FLAG_SHOW_MAIN:
                        showMainFragment();
                        break;

                    case FLAG_POP_TO_ROOT:
                        popToRoot();
                        break;

                    case FLAG_SHOW_FRAGMENT:
                        // dispatch the fragment
                        Fragment fragment = action.fragment;
                        FragmentManager fragmentManager = mFragmentManager;
                        FragmentTransaction fa = fragmentManager.beginTransaction();
                        // add to back stack without a name
                        fa.addToBackStack(null);
                        // custom animations
                        fa.setCustomAnimations(R.anim.fg_open_enter, R.anim.fg_open_exit, R.anim.fg_close_enter, R.anim.fg_close_exit);
                        // The tag is the fragment's class name, so two screens of the same class
                        // share a tag.
                        String tag = fragment.getClass().getName();
                        fa.add(mContainerId, fragment, tag);
                        fa.commit();
                        break;
                }
            }
            // The list is cleared only after the loop, so each entry present at the end runs
            // exactly once.
            mPendingActions.clear();
            mIsDispatching = false;
        }
    }

    /**
     * Action codes stored in NavigationAction; the switches rely only on their being distinct.
     */
    private static final int FLAG_POP_TO_ROOT = 0x02;
    private static final int FLAG_SHOW_FRAGMENT = 0x01;
    private static final int FLAG_SHOW_MAIN = 0x00;

    /**
     * One queued navigation step; its fragment is null for pop-to-root and show-main.
     */
    public static final class NavigationAction {
        public final Fragment fragment;
        public final int action;

        public NavigationAction(int action, BaseLoadingFragment fragment) {
            this.action = action;
            this.fragment = fragment;
        }
    }

}
