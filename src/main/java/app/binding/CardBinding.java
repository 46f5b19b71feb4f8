/*
 * Holds the views of whichever of the three layouts was inflated. Each constructor fills only its
 * own group of fields and leaves the other groups null, and layoutType records which group is set.
 * Callers must check layoutType before reading a group, because fields from another layout are
 * null. getRoot returns the root in every case.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import binding.ToolbarBinding;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;

/**
 * Binding shared by three layouts: the bottom card (type 1), the scene helper card (type 2) and
 * the daily details page (type 0).
 */
public final class CardBinding implements ViewBinding {
    /**
     * The first two constructors take this value from the caller, and the daily details
     * constructor fixes it at 0.
     */
    public final int layoutType;
    /**
     * Typed as ViewGroup because the roots differ: ConstraintLayout for the bottom card and the
     * daily page, CardView for the helper card.
     */
    public final ViewGroup root;
    // bottom card
    public View platinumLayout, previewLayout, platinumText, previewText, platinumMore, previewMore;
    // helper card
    public View moreButton, moreGroup, sceneContainer, moreIcon, moreText, titleText;
    // daily details page
    public View bannerAds, appBar;
    public ConstraintLayout divTab;
    public TabRecyclerView tabRecycler;
    public ViewPager2 pager;
    public ToolbarBinding toolbar;

    /**
     * Bottom card constructor; the helper and daily page fields stay null. layoutType is stored as
     * given and is not checked.
     */
    public CardBinding(ConstraintLayout root, View platinumLayout, View previewLayout, View platinumText,
                       View previewText, View platinumMore, View previewMore, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.platinumLayout = platinumLayout;
        this.previewLayout = previewLayout;
        this.platinumText = platinumText;
        this.previewText = previewText;
        this.platinumMore = platinumMore;
        this.previewMore = previewMore;
    }

    /**
     * Helper card constructor; the bottom card and daily page fields stay null.
     */
    public CardBinding(CardView root, View moreButton, View moreGroup, View sceneContainer, View moreIcon,
                       View moreText, View titleText, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.moreButton = moreButton;
        this.moreGroup = moreGroup;
        this.sceneContainer = sceneContainer;
        this.moreIcon = moreIcon;
        this.moreText = moreText;
        this.titleText = titleText;
    }

    /**
     * Daily details page constructor; the bottom and helper card fields stay null.
     */
    public CardBinding(ConstraintLayout root, View bannerAds, ConstraintLayout divTab, View appBar,
                       TabRecyclerView tabRecycler, ViewPager2 pager, ToolbarBinding toolbar) {
        this.layoutType = 0;
        this.root = root;
        this.bannerAds = bannerAds;
        this.divTab = divTab;
        this.appBar = appBar;
        this.tabRecycler = tabRecycler;
        this.pager = pager;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
