/*
 * Shows the rate prompt as an AlertDialog. "Rate now" records the prompt as shown and rated, then
 * opens the store listing. "Later" records it as shown but not rated, then finishes the activity.
 * While the fragment is started, a receiver listens for the package-scoped dismiss broadcast and
 * closes the dialog when it arrives. Registration in onStart and unregistration in onStop must
 * stay paired.
 */
package net.fenvaro.android.xmlparser.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import ta.RateHelper;

import weather.radar.live.R;

/**
 * Asks once for a rating on leaving. Rating opens the store page; either answer marks the prompt
 * shown. The activity's DISMISS_RATE broadcast (sent when it stops) closes it.
 */
public class RateDialog extends DialogFragment {
    public static final String TAG = "RateDialog";

    public final BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State loss is allowed so that a broadcast arriving after the fragment's state was
            // saved does not throw, as a plain dismiss() would.
            dismissAllowingStateLoss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.ads_rate_title)
                .setMessage(R.string.ads_rate_message)
                .setPositiveButton(R.string.ads_rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing true writes both APP_RATE and APP_RATED before the user leaves
                        // for the store.
                        RateHelper.setShown(requireContext(), true);
                        PromotionFunctionManager.openStoreListing(requireActivity());
                    }
                })
                .setNegativeButton(R.string.ads_rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passing false still sets APP_RATE, so postponing counts as the prompt
                        // having been shown.
                        RateHelper.setShown(requireContext(), false);
                        requireActivity().finish();
                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The action is the package name plus ".DISMISS_RATE", for example "a.b.DISMISS_RATE" for
        // package a.b.
        IntentFilter filter = new IntentFilter(requireContext().getPackageName() + ".DISMISS_RATE");
        // The RECEIVER_NOT_EXPORTED flag exists from API 33 and limits the receiver to broadcasts
        // from this app. Older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            requireContext().registerReceiver(dismissReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            requireContext().registerReceiver(dismissReceiver, filter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must stay matched with the registration in onStart.
        requireContext().unregisterReceiver(dismissReceiver);
    }
}
