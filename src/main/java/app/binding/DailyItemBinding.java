/*
 * Gathers the views of one day tab so an adapter can set the date, weekday, day and night icons,
 * precipitation rows and the two temperature curves without looking each view up again. Every
 * field is final and is set only by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.curve.CurveItemView;

/**
 * Views of one day tab of the daily details page.
 */
public final class DailyItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final CurveItemView maxCurve, minCurve;
    /**
     * Container views for the day and night precipitation rows; the icon and text inside each row
     * have their own fields.
     */
    public final View precDayGroup, precNightGroup;
    public final ImageView iconDay, iconNight, precDayIcon, precNightIcon;
    public final TextView dateText, precDayText, precNightText, weekText;

    /**
     * Performs no lookups and no null checks, so the caller must pass the views already found in
     * the item layout, in this parameter order.
     */
    public DailyItemBinding(ConstraintLayout root, CurveItemView maxCurve, CurveItemView minCurve, View precDayGroup,
                            View precNightGroup, ImageView iconDay, ImageView iconNight, ImageView precDayIcon,
                            ImageView precNightIcon, TextView dateText, TextView precDayText, TextView precNightText,
                            TextView weekText) {
        this.root = root;
        this.maxCurve = maxCurve;
        this.minCurve = minCurve;
        this.precDayGroup = precDayGroup;
        this.precNightGroup = precNightGroup;
        this.iconDay = iconDay;
        this.iconNight = iconNight;
        this.precDayIcon = precDayIcon;
        this.precNightIcon = precNightIcon;
        this.dateText = dateText;
        this.precDayText = precDayText;
        this.precNightText = precNightText;
        this.weekText = weekText;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed to the constructor.
        return root;
    }
}
