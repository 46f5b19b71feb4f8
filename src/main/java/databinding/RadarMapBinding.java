/*
 * Holds typed references to the radar map widget's views: the root and loading layouts, four image
 * buttons, a thumbnail image, and two texts, one for a debug URL and one for failure.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of _base_view_msn_radar_map_widget.
 */
public final class RadarMapBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout loadingLayout;
    public final AppCompatImageView refreshButton;
    public final AppCompatImageView fullscreenButton;
    public final AppCompatImageView locateButton;
    public final AppCompatImageView typeButton;
    public final AppCompatImageView thumbImage;
    public final AppCompatTextView debugUrlText;
    public final AppCompatTextView failedText;

    /**
     * Five AppCompatImageView arguments follow one another, so a swap among them compiles and
     * binds the wrong button; pass them in field order.
     */
    public RadarMapBinding(ConstraintLayout root, ConstraintLayout loadingLayout, AppCompatImageView refreshButton,
                           AppCompatImageView fullscreenButton, AppCompatImageView locateButton, AppCompatImageView typeButton,
                           AppCompatImageView thumbImage, AppCompatTextView debugUrlText, AppCompatTextView failedText) {
        this.root = root;
        this.loadingLayout = loadingLayout;
        this.refreshButton = refreshButton;
        this.fullscreenButton = fullscreenButton;
        this.locateButton = locateButton;
        this.typeButton = typeButton;
        this.thumbImage = thumbImage;
        this.debugUrlText = debugUrlText;
        this.failedText = failedText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root ConstraintLayout is the view a caller attaches.
        return root;
    }
}
