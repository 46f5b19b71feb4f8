/*
 * Collects the current-conditions card's views in final fields that the constructor sets once.
 * There are no lookups and no null checks, so each field holds exactly what the caller passed.
 * Most fields are typed as plain View, so callers must cast them to the concrete type before
 * setting text or images.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the current-conditions card (fragment_weather_holder_top).
 */
public final class HolderTopBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View alertCard;
    public final View airCard;
    /**
     * secondDay and thirdDay are typed Object, so any binding or view can be stored in them, and
     * users must cast them before use.
     */
    public final Object secondDay;
    public final Object thirdDay;
    public final View detailCard;
    public final View summaryGroup;
    public final View alertIcon;
    public final View airIndicator;
    public final View summaryIcon;
    public final View highIcon;
    public final View lowIcon;
    public final View detailIcon;
    public final View alertText;
    public final View airLabel;
    public final View descriptionText;
    public final View summaryText;
    public final View summaryAnchor;
    public final View highText;
    public final View lowText;
    public final View temperatureText;
    public final View detailsText;
    public final View weatherAnim;

    /**
     * Arguments must follow the field order. Many parameters share the View type, so swapping two
     * of them still compiles but binds the wrong view.
     */
    public HolderTopBinding(ConstraintLayout root, View alertCard, View airCard, Object secondDay, Object thirdDay,
                            View detailCard, View summaryGroup, View alertIcon, View airIndicator, View summaryIcon,
                            View highIcon, View lowIcon, View detailIcon, View alertText, View airLabel,
                            View descriptionText, View summaryText, View summaryAnchor, View highText, View lowText,
                            View temperatureText, View detailsText, View weatherAnim) {
        this.root = root;
        this.alertCard = alertCard;
        this.airCard = airCard;
        this.secondDay = secondDay;
        this.thirdDay = thirdDay;
        this.detailCard = detailCard;
        this.summaryGroup = summaryGroup;
        this.alertIcon = alertIcon;
        this.airIndicator = airIndicator;
        this.summaryIcon = summaryIcon;
        this.highIcon = highIcon;
        this.lowIcon = lowIcon;
        this.detailIcon = detailIcon;
        this.alertText = alertText;
        this.airLabel = airLabel;
        this.descriptionText = descriptionText;
        this.summaryText = summaryText;
        this.summaryAnchor = summaryAnchor;
        this.highText = highText;
        this.lowText = lowText;
        this.temperatureText = temperatureText;
        this.detailsText = detailsText;
        this.weatherAnim = weatherAnim;
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout passed to the constructor.
        return root;
    }
}
