package adcallback;

import app.callback.ChartCallback;

/**
 * The Application's ads interface: the ad unit key of each source and ad type, besides the ads
 * switch (isExpanded), the ads reset (onRefresh) and the launch-ad nodes (getItems) of
 * ChartCallback.
 */
public interface AdsAppConfig extends ChartCallback {
    /**
     * One key per pair of source and ad type; AdSource gives the type numbers.
     */
    String getAdsKey(int source, int type);
}
