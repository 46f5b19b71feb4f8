/*
 * Wraps the child views of three different layouts in one class; each layout has its own
 * constructor, which stamps a fixed layoutType of 3, 1 or 2. Fields whose class is the same in all
 * three layouts keep that class (imageView, title, subtitle). The others are widened to View or
 * Object, and some of them hold nested bindings rather than views. The constructors are told apart
 * only by parameter types, and each takes its arguments in a different order, so callers must
 * match the signature of the layout they inflated.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.tab_view.TabRecyclerView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import binding.ToolbarBinding;

public final class HolderBinding implements ViewBinding {
    // Selects which of the layouts this binding wraps
    public final int layoutType;
    /**
     * Declared ViewGroup so getRoot can also cast it to CardView for layoutType 0, but all three
     * constructors here take a ConstraintLayout.
     */
    public final ViewGroup rootLayout;
    public final View header;
    public final View appBar;
    public final CachedImageView imageView;
    /**
     * Object because in layout 1 it holds a PreviewDialogBinding while layouts 2 and 3 store an
     * image view. pager, adsLayout and callback are Object for the same reason: each also holds a
     * PreviewDialogBinding in layout 1.
     */
    public final Object icon;
    public final View recycler;
    public final FontScaleTextView title;
    public final FontScaleTextView subtitle;
    public final Object pager;
    public final Object adsLayout;
    public final Object callback;

    public HolderBinding(ConstraintLayout rootLayout,
                         ConstraintLayout header,
                         AppBarLayout appBar,
                         CachedImageView imageView,
                         CachedImageView icon,
                         TabRecyclerView recycler,
                         FontScaleTextView title,
                         FontScaleTextView subtitle,
                         ViewPager2 pager,
                         BannerAdsLayout adsLayout,
                         ToolbarBinding callback) {
        // Layout 3: recycler is a TabRecyclerView, pager a ViewPager2, adsLayout a BannerAdsLayout
        // and callback a ToolbarBinding.
        layoutType = 3;
        this.rootLayout = rootLayout;
        this.header = header;
        this.appBar = appBar;
        this.imageView = imageView;
        this.icon = icon;
        this.recycler = recycler;
        this.title = title;
        this.subtitle = subtitle;
        this.pager = pager;
        this.adsLayout = adsLayout;
        this.callback = callback;
    }

    /**
     * Every branch makes the same cast, so the result does not depend on layoutType; it throws
     * ClassCastException if rootLayout is not a ConstraintLayout, which the constructors here
     * always supply.
     */
    public ConstraintLayout getRootLayout() {
        switch (layoutType) {
            case 1:
                return (ConstraintLayout) rootLayout;
            case 2:
                return (ConstraintLayout) rootLayout;
            default:
                return (ConstraintLayout) rootLayout;
        }
    }

    @Override
    public View getRoot() {
        // Only case 0 bypasses getRootLayout, and none of the constructors here sets 0, so every
        // binding they build returns its ConstraintLayout root.
        switch (layoutType) {
            case 0:
                return (CardView) rootLayout;
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }


    /**
     * Layout 1: four of the Object slots hold PreviewDialogBinding instances instead of views, so
     * casting those fields to View would fail.
     */
    public HolderBinding(ConstraintLayout rootLayout,
                         FontScaleTextView title,
                         FontScaleTextView subtitle,
                         FontScaleTextView header,
                         LinearLayout recycler,
                         CachedImageView imageView,
                         PreviewDialogBinding icon,
                         PreviewDialogBinding pager,
                         PreviewDialogBinding adsLayout,
                         PreviewDialogBinding callback,
                         FontScaleTextView appBar) {
        layoutType = 1;
        this.rootLayout = rootLayout;
        this.title = title;
        this.subtitle = subtitle;
        this.header = header;
        this.recycler = recycler;
        this.imageView = imageView;
        this.icon = icon;
        this.pager = pager;
        this.adsLayout = adsLayout;
        this.callback = callback;
        this.appBar = appBar;
    }

    /**
     * Layout 2: recycler holds a BannerAdsLayout, pager a plain View and adsLayout a LinearLayout,
     * so field names do not tell the contents across layouts.
     */
    public HolderBinding(ConstraintLayout rootLayout,
                         BannerAdsLayout recycler,
                         View pager,
                         LinearLayout adsLayout,
                         CachedImageView imageView,
                         CachedImageView icon,
                         FontScaleTextView title,
                         FontScaleTextView subtitle,
                         FontScaleTextView header,
                         FontScaleTextView appBar,
                         ToolbarBinding callback) {
        layoutType = 2;
        this.rootLayout = rootLayout;
        this.recycler = recycler;
        this.pager = pager;
        this.adsLayout = adsLayout;
        this.imageView = imageView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.header = header;
        this.appBar = appBar;
        this.callback = callback;
    }
}
