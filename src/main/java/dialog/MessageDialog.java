/*
 * Builds a message dialog inside BaseDialog's card from a layout that has off and OK buttons and a
 * message text. The three views are looked up in order, and the first one missing raises an
 * exception naming its id. When all three are found, they are bundled with the root layout into a
 * BindingHolder. A caller-set clickListener is read by MessageOkClickListener when OK is pressed.
 */
package dialog;

import androidx.viewbinding.ViewBindings;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import binding.BindingHolder;
import app.res.ResourceIds;
import weather.radar.live.R;

public final class MessageDialog extends BaseDialog {
    public final BindingHolder binding;
    /**
     * May stay null; MessageOkClickListener then only hides the dialog.
     */
    public View.OnClickListener clickListener;

    public MessageDialog(Activity activity) {
        super(activity);
        View root = inflater.inflate(ResourceIds._base_view_message_dialog, card, false);
        card.addView(root);
        // id tracks the view being checked, so the exception message names the one that is
        // missing.
        int id = R.id.base_dialog_btn_off;
        FontScaleTextView offButton = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
        if (offButton != null) {
            id = R.id.base_dialog_btn_ok;
            FontScaleTextView okButton = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
            if (okButton != null) {
                id = R.id.base_dialog_tv_message;
                FontScaleTextView messageView = (FontScaleTextView) ViewBindings.findChildViewById(root, id);
                if (messageView != null) {
                    // Binding is assigned only on this path; every other path throws.
                    binding = new BindingHolder((ConstraintLayout) root, offButton, okButton, messageView, 13);
                    return;
                }
            }
        }
        // Reached only when a required child view is missing from the layout.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
