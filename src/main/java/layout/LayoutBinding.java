package layout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weather.radar.live.R;

/**
 * Binding merged from several layouts: the hourly list screen (banner ads, list, day header,
 * toolbar; type 2), a daily list row (date, weekday, day and night sections; type 1) and the day
 * header of the hourly list (date and weekday; type 0, from bind).
 */
public final class LayoutBinding implements ViewBinding {
    public final int layoutType;
    public final View root;
    public final Object firstView;
    public final Object secondView;
    public final Object thirdView;
    public final Object fourthView;
    public final Object dateText;
    public final Object weekText;
    public final Object dayBinding;
    public final Object nightBinding;
    /**
     * The theme pager page (type 4): tabs, pager, banner ads, toolbar.
     */
    public final Object tabs;
    public final Object pager;

    /**
     * The same four objects are stored again under role names. Only the names that fit layoutType
     * mean anything.
     */
    public LayoutBinding(View root, Object first, Object second, Object third, Object fourth, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.firstView = first;
        this.secondView = second;
        this.thirdView = third;
        this.fourthView = fourth;
        this.dateText = first;
        this.weekText = second;
        this.dayBinding = third;
        this.nightBinding = fourth;
        this.tabs = first;
        this.pager = second;
    }

    /**
     * Gives a type 0 binding. The date view sits in the second slot and the week view in the
     * fourth; the first and third stay null.
     */
    public static LayoutBinding bind(View root) {
        // id is reassigned before each lookup, so the exception names the view that was actually
        // missing.
        int id = R.id.fg_hourly_list_title_tv_date;
        View date = ViewBindings.findChildViewById(root, id);
        if (date != null) {
            id = R.id.fg_hourly_list_title_tv_week;
            View week = ViewBindings.findChildViewById(root, id);
            if (week != null) {
                return new LayoutBinding(root, null, date, null, week, 0);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
