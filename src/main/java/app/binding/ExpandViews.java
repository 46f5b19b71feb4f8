/*
 * bind looks up the row's views by id under the given swipe layout and hands them to the private
 * constructor, so bind is the only way to get an instance. rootView, swipeLayout and expandView
 * are three names for one object, and callers can use whichever name suits them. Any view missing
 * from the layout is stored as null instead of being reported.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view.SwipeExpandConstraintLayout;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.TimeTextView;

import weather.radar.live.R;

/**
 * Binding of one city management row: the swipe root (also its expand view), the main part that
 * slides, and the notify and delete buttons it uncovers.
 */
public final class ExpandViews implements ViewBinding {
    public final SwipeExpandConstraintLayout rootView;
    public final SwipeExpandConstraintLayout swipeLayout;
    public final SwipeExpandConstraintLayout expandView;
    public final View divMain;
    public final View divMainAnchor;
    public final View btnNotify;
    public final View btnDelete;
    /**
     * Three separate notify images, each found by its own id, so callers choose which of them to
     * show.
     */
    public final CachedImageView ivNotify;
    public final CachedImageView ivNotifyDark;
    public final CachedImageView ivNotifyLight;
    public final FontScaleTextView tvLocation;
    public final CachedImageView ivLocation;
    public final TimeTextView tvTime;
    public final FontScaleTextView tvTemp;

    private ExpandViews(SwipeExpandConstraintLayout rootView, View divMain, View divMainAnchor, View btnNotify,
                        View btnDelete, CachedImageView ivNotify, CachedImageView ivNotifyDark,
                        CachedImageView ivNotifyLight, FontScaleTextView tvLocation, CachedImageView ivLocation,
                        TimeTextView tvTime, FontScaleTextView tvTemp) {
        this.rootView = rootView;
        // These are aliases, not copies: anything done through swipeLayout or expandView acts on
        // rootView itself.
        this.swipeLayout = rootView;
        this.expandView = rootView;
        this.divMain = divMain;
        this.divMainAnchor = divMainAnchor;
        this.btnNotify = btnNotify;
        this.btnDelete = btnDelete;
        this.ivNotify = ivNotify;
        this.ivNotifyDark = ivNotifyDark;
        this.ivNotifyLight = ivNotifyLight;
        this.tvLocation = tvLocation;
        this.ivLocation = ivLocation;
        this.tvTime = tvTime;
        this.tvTemp = tvTemp;
    }

    public static ExpandViews bind(View view) {
        // The outer cast throws ClassCastException unless view is a SwipeExpandConstraintLayout.
        // The child lookups do not throw; they return null for ids that are absent.
        return new ExpandViews((SwipeExpandConstraintLayout) view,
                ViewBindings.findChildViewById(view, R.id.fg_management_item_div_main),
                ViewBindings.findChildViewById(view, R.id.fg_management_item_div_main_anchor),
                ViewBindings.findChildViewById(view, R.id.fg_management_item_btn_notify),
                ViewBindings.findChildViewById(view, R.id.fg_management_item_btn_delete),
                (CachedImageView) ViewBindings.findChildViewById(view, R.id.fg_management_item_iv_notify),
                (CachedImageView) ViewBindings.findChildViewById(view, R.id.fg_management_item_iv_notify_dark),
                (CachedImageView) ViewBindings.findChildViewById(view, R.id.fg_management_item_iv_notify_light),
                (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.fg_management_item_tv_location),
                (CachedImageView) ViewBindings.findChildViewById(view, R.id.fg_management_item_iv_location),
                (TimeTextView) ViewBindings.findChildViewById(view, R.id.fg_management_item_tv_time),
                (FontScaleTextView) ViewBindings.findChildViewById(view, R.id.fg_management_item_tv_temp));
    }

    @Override
    public View getRoot() {
        // Returns the same object as swipeLayout and expandView.
        return rootView;
    }
}
