/*
 * Stores the views of a city page exactly as passed to the constructor, which does no lookups or
 * null checks. Callers must supply a view for every field they later use.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

/**
 * Views of one city page (fragment_weather_page); the root is the pull-to-refresh layout, held
 * both as swipeRefresh and as pullLayout.
 */
public final class WeatherPageBinding implements ViewBinding {
    /**
     * swipeRefresh is the view that getRoot hands to callers.
     */
    public final SwipeRefreshConstrainLayout swipeRefresh;
    public final View emptyHint;
    public final TextView dragUpText;
    public final View updateLayout;
    public final View headerLayout;
    public final View backgroundImage;
    public final SwipeRefreshConstrainLayout pullLayout;
    /**
     * emptyHint, updateLayout, headerLayout and backgroundImage are typed as plain View, so only
     * View methods are reachable without a cast.
     */
    public final RecyclerView recyclerView;
    public final TextView updateText;

    public WeatherPageBinding(SwipeRefreshConstrainLayout swipeRefresh, View emptyHint, TextView dragUpText,
                              View updateLayout, View headerLayout, View backgroundImage,
                              SwipeRefreshConstrainLayout pullLayout, RecyclerView recyclerView, TextView updateText) {
        this.swipeRefresh = swipeRefresh;
        this.emptyHint = emptyHint;
        this.dragUpText = dragUpText;
        this.updateLayout = updateLayout;
        this.headerLayout = headerLayout;
        this.backgroundImage = backgroundImage;
        this.pullLayout = pullLayout;
        this.recyclerView = recyclerView;
        this.updateText = updateText;
    }

    @Override
    public View getRoot() {
        return swipeRefresh;
    }
}
