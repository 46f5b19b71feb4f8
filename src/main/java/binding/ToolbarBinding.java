package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import weather.radar.live.R;

/**
 * Binding merged from several screen layouts with a toolbar. As a screen binding, content and
 * toolbar both hold the toolbar's own binding; as the toolbar's binding (bind), they hold the title
 * view and iconView and backButton the back icon.
 */
public final class ToolbarBinding implements ViewBinding {
    public final int layoutType;
    public final View root;
    public final Object iconView;
    public final Object backButton;
    public final Object content;
    public final Object toolbar;
    public final Object recyclerView;
    public final Object bannerAds;
    /**
     * The toolbar's back and title views under the names other screens use.
     */
    public final Object backView;
    public final Object titleView;
    public final Object titleText;
    public final Object title;

    /**
     * A screen: type 3 passes (scene container, banner ads), type 5 (banner ads, list).
     */
    public ToolbarBinding(View root, Object first, Object second, ToolbarBinding toolbarBinding, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.content = toolbarBinding;
        this.toolbar = toolbarBinding;
        // Type 5 passes banner ads first and the list second. Every other type has no list, and
        // its banner ads come second.
        this.recyclerView = layoutType == 5 ? second : null;
        this.bannerAds = layoutType == 5 ? first : second;
        // The toolbar's views are copied up so screens reach back and title without going through
        // content.
        this.iconView = toolbarBinding.iconView;
        this.backButton = toolbarBinding.backButton;
        this.backView = toolbarBinding.backButton;
        this.titleView = toolbarBinding.titleView;
        this.titleText = toolbarBinding.titleView;
        this.title = toolbarBinding.titleView;
    }

    /**
     * The settings page's notification section (type 7): style, weather and temperature reminder.
     */
    public Object styleItem, weatherItem, remindItem;

    /**
     * Type 7 has no toolbar, so every toolbar field stays null.
     */
    public ToolbarBinding(View root, View style, View weather, View remind, int layoutType) {
        this.layoutType = layoutType;
        this.root = root;
        this.iconView = null;
        this.backButton = null;
        this.content = null;
        this.toolbar = null;
        this.recyclerView = null;
        this.bannerAds = null;
        this.backView = null;
        this.titleView = null;
        this.titleText = null;
        this.title = null;
        this.styleItem = style;
        this.weatherItem = weather;
        this.remindItem = remind;
    }

    /**
     * Type 0, the toolbar itself. The back icon fills iconView, backButton and backView; the title
     * fills content, toolbar and the three title names.
     */
    private ToolbarBinding(View root, View backButton, View title) {
        this.layoutType = 0;
        this.root = root;
        this.iconView = backButton;
        this.backButton = backButton;
        this.content = title;
        this.toolbar = title;
        this.recyclerView = null;
        this.bannerAds = null;
        this.backView = backButton;
        this.titleView = title;
        this.titleText = title;
        this.title = title;
    }

    public static ToolbarBinding bind(View toolbar) {
        // id follows the view being looked up, so the exception names the first missing one.
        int id = R.id.toolbar_normal_iv_back;
        View back = ViewBindings.findChildViewById(toolbar, id);
        if (back != null) {
            id = R.id.toolbar_normal_tv_title;
            View title = ViewBindings.findChildViewById(toolbar, id);
            if (title != null) {
                return new ToolbarBinding(toolbar, back, title);
            }
        }
        // A toolbar lacking either child fails here instead of producing null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(toolbar.getResources().getResourceName(id)));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
