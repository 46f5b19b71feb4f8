/*
 * Builds a tabbed theme screen by inflating fragment_remote_view_theme and checking for its tab
 * layout, view pager, banner ads and toolbar. It then sets the toolbar's back button and title and
 * links the tabs to the pager. The start page index comes from the fragment arguments under
 * "index" and goes into the inherited widgetPageIndex, and the pager is handed to the inherited
 * pager field.
 */
package ui.settings;

import androidx.viewbinding.ViewBindings;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fenvaro.lib.weather.base.base_view.ads.BannerAdsLayout;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import app.base.PagerFragment;
import app.loading.FakeContainer;

import layout.LayoutBinding;

import binding.ToolbarBinding;

import weather.radar.live.R;

public class ThemeFragment extends PagerFragment {

    public LayoutBinding binding;

    @Override
    public final View onCreateContentView(LayoutInflater inflater, FakeContainer container) {
        // Each lookup records its id in i first, so a null result falls through to the throw with
        // i naming the missing view.
        View contentView = inflater.inflate(R.layout.fragment_remote_view_theme, container, false);
        int i = R.id.fg_remote_TabLayout;
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(contentView, i);
        if (tabs != null) {
            i = R.id.fg_remote_ViewPager;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(contentView, i);
            if (pager != null) {
                i = R.id.layout_banner_ads;
                BannerAdsLayout adsLayout = (BannerAdsLayout) ViewBindings.findChildViewById(contentView, i);
                if (adsLayout != null) {
                    i = R.id.toolbar;
                    View toolbar = ViewBindings.findChildViewById(contentView, i);
                    if (toolbar != null) {
                        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                        binding = new LayoutBinding((ConstraintLayout) contentView, tabs, pager, adsLayout, toolbarBinding, 4);
                        setBackClickListener((CachedImageView) toolbarBinding.backButton);
                        ((MarqueeTextView) toolbarBinding.titleText).setText(R.string.w_Settings_theme_title);
                        ViewPager viewPager = (ViewPager) binding.pager;
                        TabLayout tabLayout = (TabLayout) binding.tabs;
                        BaseBundle bundle = getArguments();
                        if (bundle != null) {
                            // Defaults to 0 when the key is absent; with no arguments at all,
                            // widgetPageIndex keeps whatever value it already had.
                            widgetPageIndex = bundle.getInt("index", 0);
                        }
                        // The this prefix is needed because the local pager from the lookup
                        // shadows the inherited field.
                        this.pager = viewPager;
                        // MODE_FIXED lays all tabs out at once with no horizontal scrolling.
                        tabLayout.setTabMode(TabLayout.MODE_FIXED);
                        // Tabs are built from the pager's adapter and kept in sync with page
                        // changes from here on.
                        tabLayout.setupWithViewPager(pager);
                        return binding.getRoot();
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i holds that view's id, for example
        // fg_remote_ViewPager if the pager was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(contentView.getResources().getResourceName(i)));
    }
}
