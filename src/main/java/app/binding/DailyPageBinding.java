package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

/**
 * Binding of one daily details page: the scrolling root, a debug line and the day and night
 * panels.
 */
public final class DailyPageBinding implements ViewBinding {
    public final NestedScrollView root;
    public final FontScaleTextView debug;
    /**
     * When made by DayPanelBinding.bind, only the panel fields are set; the others stay null.
     */
    public final DayPanelBinding day;
    public final DayPanelBinding night;

    public DailyPageBinding(NestedScrollView root, FontScaleTextView debug, DayPanelBinding day, DayPanelBinding night) {
        this.root = root;
        this.debug = debug;
        this.day = day;
        this.night = night;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
