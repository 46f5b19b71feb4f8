/*
 * Shows a dialog that explains the location permission request, built into BaseDialog's card. The
 * constructor checks that six child views exist and throws with the missing view's resource name
 * if one does not. It then wires the buttons and the dismiss callback. Allow hides the dialog,
 * records the request time on the owning activity and requests LOCATION_PERMISSIONS with request
 * code 101. Deny and background or popup dismissal only hide. Every handler does nothing unless
 * listener has been set and ViewInflater.isRapidCall() returns false.
 */
package dialog;

import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.activity.BaseFragmentActivity;
import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import androidx.core.app.ActivityCompat;
import app.res.ResourceIds;
import weather.radar.live.R;
import app.pro.ViewInflater;

public final class LocationPermissionDialog extends BaseDialog {

    /**
     * Must be a BaseFragmentActivity.LocationPermissionCallback when it is set; the allow handler
     * casts it to that type to reach the activity.
     */
    public PermissionListener listener;

    public interface PermissionListener {
    }

    public LocationPermissionDialog(Activity activity) {
        super(activity);
        // The view is inflated with card as its parent for layout parameters but attached
        // separately by the next line.
        View root = this.inflater.inflate(ResourceIds._base_view_request_location_permissions_dialog, this.card, false);
        this.card.addView(root);

        // id always holds the view currently being checked, so the exception names the first view
        // that is missing.
        int id = R.id.base_dialog_btn_allow;
        View allowButton = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
        if (allowButton != null) {
            id = R.id.base_dialog_btn_deny;
            View denyButton = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
            if (denyButton != null) {
                id = R.id.base_dialog_divider1;
                // The dividers and the icon are only checked for presence and are not used
                // afterwards.
                if (ViewBindings.findChildViewById(root, id) != null) {
                    id = R.id.base_dialog_divider2;
                    if (ViewBindings.findChildViewById(root, id) != null) {
                        id = R.id.base_dialog_iv_icon;
                        if ((CachedImageView) ViewBindings.findChildViewById(root, id) != null) {
                            id = R.id.base_dialog_tv_message;
                            TextView messageView = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
                            if (messageView != null) {
                                ConstraintLayout layout = (ConstraintLayout) root;

                                allowButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        if (null != listener && !ViewInflater.isRapidCall()) {
                                            hide();
                                            BaseFragmentActivity owner = ((BaseFragmentActivity.LocationPermissionCallback) listener).activity;
                                            // The timestamp is stored on the activity before the
                                            // request starts, so it is in place when the
                                            // permission result returns.
                                            owner.permissionRequestTime = System.currentTimeMillis();
                                            ActivityCompat.requestPermissions(owner, BaseFragmentActivity.LOCATION_PERMISSIONS, 101);
                                        }
                                    }
                                });

                                denyButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public final void onClick(View view) {
                                        if (null != listener && !ViewInflater.isRapidCall()) {
                                            hide();
                                        }
                                    }
                                });
                                // Called by the background tap and by DialogPopupWindow.dismiss,
                                // each of which then calls hide itself; the second hide finds
                                // dismissing already set and does not restart the animation.
                                this.dismissCallback = new BaseDialog.DismissCallback() {
                                    @Override
                                    public final void onDismiss() {
                                        if (null != listener && !ViewInflater.isRapidCall()) {
                                            hide();
                                        }
                                    }
                                };
                                // A fixed brand word in the explanation text is replaced with the
                                // app_name string.
                                messageView.setText(activity.getResources().getString(R.string.app_base_permission_msg_allow_location_explain).replace("AccuWeather", activity.getResources().getString(R.string.app_name)));
                                // Returning here skips the exception below.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child view is missing from the layout.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
