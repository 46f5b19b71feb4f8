package app.promo.ads;

import android.view.View;

import app.callback.PanelListener;
import app.callback.ToggleListener;

/**
 * A tap on the mark beside an ad: type 0 tells a panel listener the ad was opened, type 1 tells a
 * toggle listener to close it.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final Object listener;
    public final int type;

    public PanelClickListener(Object listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // listener is untyped; if its kind does not match type, or type is neither 0 nor 1, the
        // tap does nothing.
        if (type == 0 && listener instanceof PanelListener) {
            ((PanelListener) listener).onStart();
        } else if (type == 1 && listener instanceof ToggleListener) {
            ((ToggleListener) listener).onClose();
        }
    }
}
