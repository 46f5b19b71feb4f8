/*
 * Holds the views of one hourly column so callers can reach them without repeated lookups. bind
 * finds each child under the given root by id and passes them to the constructor, and getRoot
 * returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;

import weather.radar.live.R;

/**
 * Views of one column of the hourly card (fragment_weather_holder_hourly_item).
 */
public final class HourlyItemBinding implements ViewBinding {
    public final View root;
    public final CurveItemView curveView;
    public final TextView temperatureText;
    public final TextView timeText;
    public final ImageView iconView;
    public final TextView precipitationText;
    public final View precipitationGroup;

    public HourlyItemBinding(View root, CurveItemView curveView, TextView temperatureText, TextView timeText,
                             ImageView iconView, TextView precipitationText, View precipitationGroup) {
        this.root = root;
        this.curveView = curveView;
        this.temperatureText = temperatureText;
        this.timeText = timeText;
        this.iconView = iconView;
        this.precipitationText = precipitationText;
        this.precipitationGroup = precipitationGroup;
    }

    /**
     * Lookups use plain findViewById with no presence check, so a child missing from the layout
     * leaves its field null instead of throwing. A null root fails with NullPointerException on
     * the first lookup.
     */
    public static HourlyItemBinding bind(View root) {
        return new HourlyItemBinding(root,
                root.findViewById(R.id.holder_hourly_item_CurveItemView),
                root.findViewById(R.id.holder_hourly_item_tv_temp),
                root.findViewById(R.id.holder_hourly_item_tv_time),
                root.findViewById(R.id.holder_hourly_item_iv_icon),
                root.findViewById(R.id.holder_hourly_item_tv_prec),
                root.findViewById(R.id.holder_hourly_item_group_prec));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
