/*
 * Builds the leave-the-app confirmation. The positive button finishes the hosting activity and
 * cancel only closes the dialog. When the ads helper's shared ad container already holds a loaded
 * ad view, that container is moved into the dialog body. Because the container is one view shared
 * across the app, it is detached from any earlier parent before it is reused.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.fenvaro.promotion.ads.helper.AdsHelper;

import weather.radar.live.R;

/**
 * Confirms leaving the app, with the ad the ads hub holds for it (if any) above the buttons.
 */
public class ExitDialog extends DialogFragment {
    public static final String TAG = "ExitDialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.ads_exit_message)
                .setPositiveButton(R.string.ads_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requireActivity().finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        ViewGroup adContainer = AdsHelper.getInstance(requireContext()).adContainer;
        // An empty container, one with no child ad view, is left out so the dialog shows no blank
        // area above the buttons.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            // A view can have only one parent, so a container still attached elsewhere, such as in
            // an earlier exit dialog, must be removed first or adding it to this dialog throws.
            if (adContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            builder.setView(adContainer);
        }
        return builder.create();
    }
}
