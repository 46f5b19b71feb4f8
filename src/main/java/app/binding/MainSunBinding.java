/*
 * Holds the child views of two layouts in one class; the constructor chosen sets layoutType to 2
 * or 1, and the same field can hold a different view class in each. title, highTemp, lowTemp,
 * pressure and wind are a FontScaleTextView in both layouts and so keep that type. guideline,
 * sunView, subtitle and icon widen to View, and extra widens to Object. getRoot returns the
 * ConstraintLayout root for both layouts.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import fenvaro.app.weather.weather_14.cos_view.MainSunBridgeView;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;
import fenvaro.app.weather.app_base.cos_view.MarqueeTextView;

import layout.LayoutBinding;

public final class MainSunBinding implements ViewBinding {
    // Selects which of the layouts this binding wraps
    public final int layoutType;
    /**
     * Typed ViewGroup so getRoot's case 0 can cast it to CardView; both constructors supply a
     * ConstraintLayout.
     */
    public final ViewGroup rootLayout;
    public final View guideline;
    public final View sunView;
    public final FontScaleTextView title;
    public final View subtitle;
    public final FontScaleTextView highTemp;
    public final View icon;
    public final FontScaleTextView lowTemp;
    /**
     * Object because layout 1 stores a LayoutBinding here rather than a view.
     */
    public final Object extra;
    public final FontScaleTextView pressure;
    public final FontScaleTextView wind;

    public MainSunBinding(ConstraintLayout rootLayout,
                          Guideline guideline,
                          MainSunBridgeView sunView,
                          FontScaleTextView title,
                          MarqueeTextView subtitle,
                          FontScaleTextView highTemp,
                          MarqueeTextView icon,
                          FontScaleTextView lowTemp,
                          MarqueeTextView extra,
                          FontScaleTextView pressure,
                          FontScaleTextView wind) {
        // Layout 2: guideline is a Guideline, sunView a MainSunBridgeView, and subtitle, icon and
        // extra are MarqueeTextView instances.
        layoutType = 2;
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.sunView = sunView;
        this.title = title;
        this.subtitle = subtitle;
        this.highTemp = highTemp;
        this.icon = icon;
        this.lowTemp = lowTemp;
        this.extra = extra;
        this.pressure = pressure;
        this.wind = wind;
    }

    @Override
    public View getRoot() {
        int type = layoutType;
        // For type 1 and for every value other than 0, the inner switch makes the same cast on
        // both branches, so the result is rootLayout as a ConstraintLayout. Example: layoutType 2
        // takes the outer default, then the inner default, and returns that root.
        switch (type) {
            case 0:
                // Reached only when layoutType is 0, which neither constructor sets.
                return (CardView) this.rootLayout;
            case 1:
                {
                    ConstraintLayout root;
                    switch (type) {
                        case 1:
                            root = (ConstraintLayout) this.rootLayout;
                            break;
                        default:
                            root = (ConstraintLayout) this.rootLayout;
                            break;
                    }
                    return root;
                }
            default:
                {
                    ConstraintLayout root;
                    switch (type) {
                        case 1:
                            root = (ConstraintLayout) this.rootLayout;
                            break;
                        default:
                            root = (ConstraintLayout) this.rootLayout;
                            break;
                    }
                    return root;
                }
        }
    }

    /**
     * Layout 1 takes its parameters in a different order from layout 2, and the view classes move.
     * guideline becomes a MarqueeTextView, sunView a FontScaleTextView, subtitle and icon
     * CachedImageView instances, and extra a LayoutBinding.
     */
    public MainSunBinding(ConstraintLayout rootLayout,
                          CachedImageView subtitle,
                          MarqueeTextView guideline,
                          FontScaleTextView title,
                          FontScaleTextView highTemp,
                          FontScaleTextView lowTemp,
                          FontScaleTextView pressure,
                          FontScaleTextView wind,
                          FontScaleTextView sunView,
                          CachedImageView icon,
                          LayoutBinding extra) {
        layoutType = 1;
        this.rootLayout = rootLayout;
        this.subtitle = subtitle;
        this.guideline = guideline;
        this.title = title;
        this.highTemp = highTemp;
        this.lowTemp = lowTemp;
        this.pressure = pressure;
        this.wind = wind;
        this.sunView = sunView;
        this.icon = icon;
        this.extra = extra;
    }
}
