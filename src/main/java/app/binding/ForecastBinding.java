/*
 * Holds the child views of one ConstraintLayout-rooted layout so callers can reach them by field
 * instead of looking each one up. It has no bind or inflate method of its own; whoever builds it
 * must pass each view in constructor order, and getRoot returns the root it was given.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import fenvaro.lib.weather.ui_component.cos_view.cf_switch_view.CFTextView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

public final class ForecastBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final LinearLayout content;
    public final CFTextView titleView;
    public final CFTextView subtitleView;
    public final Group group;
    public final CachedImageView imageView;
    public final RecyclerView recycler;
    public final FontScaleTextView valueView;
    public final CachedImageView iconView;
    public final CachedImageView secondaryIcon;
    public final CachedImageView tertiaryIcon;
    public final MarqueeTextView marqueeView;

    // labelView is accepted but not kept
    public ForecastBinding(ConstraintLayout rootLayout,
                           LinearLayout content,
                           CFTextView titleView,
                           CFTextView subtitleView,
                           Group group,
                           CachedImageView imageView,
                           RecyclerView recycler,
                           FontScaleTextView labelView,
                           FontScaleTextView valueView,
                           CachedImageView iconView,
                           CachedImageView secondaryIcon,
                           CachedImageView tertiaryIcon,
                           MarqueeTextView marqueeView) {
        // Each argument is assigned exactly once; the fields are final, so a built binding cannot
        // be pointed at other views later.
        this.rootLayout = rootLayout;
        this.content = content;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.group = group;
        this.imageView = imageView;
        this.recycler = recycler;
        this.valueView = valueView;
        this.iconView = iconView;
        this.secondaryIcon = secondaryIcon;
        this.tertiaryIcon = tertiaryIcon;
        this.marqueeView = marqueeView;
    }

    @Override
    public View getRoot() {
        // Returns the root without any check, so a null root passed to the constructor comes back
        // as null here.
        return rootLayout;
    }
}
