/*
 * Opens a message dialog explaining a curve row when that row's info button is clicked. Subclasses
 * pass their own message string id through the package-private constructor, while the public one
 * uses the wind text. The dialog keeps only its confirm button, and that button hides it.
 */
package app.hourly;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.pro.ViewInflater;
import dialog.MessageDialog;

import weather.radar.live.R;

/**
 * The info button of a curve row: explains the row in a message dialog.
 */
public class WindInfoClickListener implements View.OnClickListener {
    public final TrendFragment fragment;
    public final int messageRes;

    public WindInfoClickListener(TrendFragment fragment) {
        this(fragment, R.string.w_Trend_wind_info);
    }

    /**
     * Package-private, so only classes in this package, such as the UV listener, choose another
     * message.
     */
    WindInfoClickListener(TrendFragment fragment, int messageRes) {
        this.fragment = fragment;
        this.messageRes = messageRes;
    }

    @Override
    public void onClick(View view) {
        // When isRapidCall() reports true, the click does nothing and no dialog is created.
        if (ViewInflater.isRapidCall()) {
            return;
        }
        final MessageDialog dialog = new MessageDialog(fragment.activity);
        ((AppCompatTextView) dialog.binding.messageView).setText(messageRes);
        ((View) dialog.binding.cancelView).setVisibility(View.GONE);
        ((View) dialog.binding.confirmView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.hide();
            }
        });
        dialog.show();
    }
}
