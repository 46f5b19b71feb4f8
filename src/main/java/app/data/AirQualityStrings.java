/*
 * Assigns the static string resource ids that AirQuality reads: the severity labels and
 * description first, then the separate co_air_detail_* detail texts. The assignments run once, in
 * the static initializer, so they take effect only after something triggers initialization of this
 * class.
 */
package app.data;

import app.model.AirQuality;

public final class AirQualityStrings {

    public static boolean enabled = true;

    /**
     * Has no methods; WeatherDataConfig.logListener has this type, and whether that field is null
     * decides if analytics events are sent.
     */
    public interface AirQualityListener {
    }

    public static class AirQualityEntry {
    }

    static {
        // Each line sets a different field, so the order of these assignments has no effect.
        AirQuality.noDataResId = StringResources.Wech_aqi_no_data;
        AirQuality.excellentResId = StringResources.Accu_Excellent;
        AirQuality.goodResId = StringResources.Accu_Good;
        AirQuality.lightPollutionResId = StringResources.Accu_LightPollution;
        AirQuality.moderatePollutionResId = StringResources.Accu_ModeratePollution;
        AirQuality.seriousPollutionResId = StringResources.Accu_SeriousPollution;
        AirQuality.severePollutionResId = StringResources.Accu_SeverePollution;
        AirQuality.descriptionResId = StringResources.Accu_AirQualityDescription;
        AirQuality.detailGoodResId = StringResources.co_air_detail_good;
        AirQuality.detailModerateResId = StringResources.co_air_detail_moderate;
        AirQuality.detailUnhealthySensitiveResId = StringResources.co_air_detail_unhealthy_to_sensitive_people;
        AirQuality.detailUnhealthyResId = StringResources.co_air_detail_unhealthy;
        AirQuality.detailVeryUnhealthyResId = StringResources.co_air_detail_very_unhealthy;
        AirQuality.detailHazardousResId = StringResources.co_air_detail_hazardous;
    }
}
