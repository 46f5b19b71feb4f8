package fenvaro.lib.weather.base.utils;

import java.util.List;

import promotion.PromotionSdk;

/**
 * Marks the promotion list active once it has loaded for the observer's activity.
 */
public final class AppListLoadCallback implements PromotionSdk.AppListCallback {
    public final PromotionFunctionManager.LocalLifecycleEventObserver observer;

    public AppListLoadCallback(PromotionFunctionManager.LocalLifecycleEventObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onAppListLoaded(List<String> apps) {
        // A result arriving after the observer lost its activity leaves the promotion inactive.
        if (observer.activity != null) {
            PromotionSdk.active = true;
        }
    }
}
