/*
 * Whether the slot shows is checked again on attach, on each ON_RESUME of a bound lifecycle, and
 * on each PromotionFunctionManager state change while attached. The requested flag allows one load
 * until releaseAd clears it along with the child views. All slots share one static adapter, and
 * each releases only its own container's ads.
 */
package fenvaro.lib.weather.base.base_view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ads.banner.BannerAdapter;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

/**
 * Banner slot of a page: while ads may show it asks the banner adapter for an ad and shows it;
 * otherwise (premium, no privacy agreement, no city) it stays empty and hidden.
 */
public class BannerAdsLayout extends FrameLayout implements LifecycleEventObserver {
    public static final BannerAdapter adapter = new BannerAdapter();

    public boolean requested = false;

    /**
     * Kept in a field because each evaluation of a method reference may give a new object, and the
     * remove on detach must get the same instance that was added.
     */
    public final PromotionFunctionManager.OnStateChangedListener stateListener = this::refreshAd;

    public BannerAdsLayout(Context context) {
        super(context);
    }

    public BannerAdsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without a bound lifecycle, refreshAd runs only on attach and on manager state changes.
     */
    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            refreshAd();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            releaseAd();
        }
    }

    public void refreshAd() {
        if (!PromotionFunctionManager.shouldShowAds()) {
            releaseAd();
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (!requested) {
            // The flag is set before loading, so a refresh during the load does not start a second
            // one.
            requested = true;
            adapter.loadNativeAd(getContext(), 0, this, "banner", 0, 0, 0, null);
        }
    }

    public void releaseAd() {
        requested = false;
        adapter.clearAdsIn(this);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PromotionFunctionManager.listeners.add(stateListener);
        refreshAd();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed on detach, so the static listener list stops calling a slot that is off screen.
        PromotionFunctionManager.listeners.remove(stateListener);
    }
}
