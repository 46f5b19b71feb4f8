package ixsanix.lib.appwidget.database;

/**
 * The settings of a placed widget, one row per widget name (see AppWidgetConfigStore).
 */
public class AppWidgetConfig {
    public int id;
    public int appWidgetId;
    public String name;
    public int style;
    /**
     * City of the auto widget, by city id.
     */
    public int cityId;
    /**
     * City of the 5x2 widget, by its index in the city list.
     */
    public int cityIndex;
    public int backgroundType;
    public String pendingBackground;
    public String sizeText;
    public String hourText;
    public String secondSetting;
    public String thirdSetting;
    public String fourthSetting;
    public String fifthSetting;
    public String sixthSetting;
    public String seventhSetting;
    public String eighthSetting;
    public String ninthSetting;

    @Override
    public String toString() {
        // Shows only the identifying fields, style and city. The background and the setting
        // strings are left out.
        return "AppWidgetConfig{id=" + id + ", appWidgetId=" + appWidgetId + ", name=" + name
                + ", style=" + style + ", cityId=" + cityId + ", cityIndex=" + cityIndex + "}";
    }
}
