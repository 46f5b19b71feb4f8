package fenvaro.lib.weather.base.base_settings;

/**
 * Carries the data-source item's action handler through the interstitial that follows a source
 * change, so that the item can go on to the main page once the ad is done.
 */
public final class AdFinishedListener {
    /**
     * Holding the handler keeps its item, and that item's activity, reachable while this listener
     * is held.
     */
    public final DatasourceSettingsItem.SettingsActionHandler handler;

    public AdFinishedListener(DatasourceSettingsItem.SettingsActionHandler handler) {
        this.handler = handler;
    }
}
