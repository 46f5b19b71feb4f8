/*
 * Inflates a progress layout into BaseDialog's card and exposes its message text view for callers
 * to update.
 */
package dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import app.res.ResourceIds;
import weather.radar.live.R;

public class ProgressDialog extends BaseDialog {
    public final AppCompatTextView messageView;

    public ProgressDialog(Activity activity) {
        super(activity);
        View root = inflater.inflate(ResourceIds._base_view_progress_dialog, this.card, false);
        this.card.addView(root);
        // findViewById returns null if the layout has no such id, so messageView may be null.
        messageView = root.findViewById(R.id.base_dialog_tv_message);
        ProgressBar progress = root.findViewById(R.id.base_dialog_ProgressBar);
    }
}
