/*
 * Holds the air-quality card's views as plain View fields: root, barrier, dashBridge, the aqiText,
 * categoryText and descriptionText views, and an icon, key and value view for each of Co, No2, O3,
 * Pm10, Pm25 and So2. Because every field is typed View, any widget-specific call needs a cast.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of _base_view_air_quality_card.
 */
public final class AirQualityViews implements ViewBinding {
    public final View root;
    public final View barrier;
    public final View dashBridge;
    public final View iconCo;
    public final View iconNo2;
    public final View iconO3;
    public final View iconPm10;
    public final View iconPm25;
    public final View iconSo2;
    public final View aqiText;
    public final View categoryText;
    public final View descriptionText;
    /**
     * Keys, like values below, follow the same item order as the icons.
     */
    public final View keyCo;
    public final View keyNo2;
    public final View keyO3;
    public final View keyPm10;
    public final View keyPm25;
    public final View keySo2;
    public final View valueCo;
    public final View valueNo2;
    public final View valueO3;
    public final View valuePm10;
    public final View valuePm25;
    public final View valueSo2;

    /**
     * All 24 arguments are View and matched by position, so swapping two still compiles and binds
     * the wrong view; keep them in field order.
     */
    public AirQualityViews(View root, View barrier, View dashBridge, View iconCo, View iconNo2, View iconO3, View iconPm10, View iconPm25, View iconSo2, View aqiText, View categoryText, View descriptionText, View keyCo, View keyNo2, View keyO3, View keyPm10, View keyPm25, View keySo2, View valueCo, View valueNo2, View valueO3, View valuePm10, View valuePm25, View valueSo2) {
        this.root = root;
        this.barrier = barrier;
        this.dashBridge = dashBridge;
        this.iconCo = iconCo;
        this.iconNo2 = iconNo2;
        this.iconO3 = iconO3;
        this.iconPm10 = iconPm10;
        this.iconPm25 = iconPm25;
        this.iconSo2 = iconSo2;
        this.aqiText = aqiText;
        this.categoryText = categoryText;
        this.descriptionText = descriptionText;
        this.keyCo = keyCo;
        this.keyNo2 = keyNo2;
        this.keyO3 = keyO3;
        this.keyPm10 = keyPm10;
        this.keyPm25 = keyPm25;
        this.keySo2 = keySo2;
        this.valueCo = valueCo;
        this.valueNo2 = valueNo2;
        this.valueO3 = valueO3;
        this.valuePm10 = valuePm10;
        this.valuePm25 = valuePm25;
        this.valueSo2 = valueSo2;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns root exactly as it was passed in; this is the view a caller attaches.
        return root;
    }
}
