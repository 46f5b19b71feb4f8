/*
 * Holds the list card's root, more button, list and title. layoutType is set by the caller and is
 * not checked against the views.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the hourly (type 1) and daily (type 0) list cards.
 */
public final class HolderListBinding implements ViewBinding {
    public final int layoutType;
    public final ConstraintLayout root;
    public final View moreButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    /**
     * Alias of titleText: both fields refer to the same TextView, so a change made through either
     * one shows on that single view.
     */
    public final TextView titleView;

    /**
     * No lookups happen here, so the caller must pass the views it has already found.
     */
    public HolderListBinding(ConstraintLayout root, View moreButton, RecyclerView recyclerView, TextView titleText, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.moreButton = moreButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.titleView = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
