/*
 * Handles add-city taps. Rapid repeat taps are ignored. While fewer than ten cities have been
 * added manually, city search opens; otherwise a long toast explains the limit.
 */
package app.base;

import android.view.View;
import android.widget.Toast;

import app.pro.ViewInflater;
import app.res.Strings;

public final class AddCityClickListener implements View.OnClickListener {
    public final CityManagerFragment owner;

    public AddCityClickListener(CityManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(ViewInflater.isRapidCall()){
            return;
        }
        if (owner.manualCount < 10) {
            owner.openCitySearch();
        } else {
            // Cancelling the fragment's previous toast keeps repeated taps at the limit from
            // stacking messages.
            if (owner.toast != null) {
                owner.toast.cancel();
            }
            owner.toast = Toast.makeText(owner.activity, Strings.w_Manager_max_city_count, Toast.LENGTH_LONG);
            owner.toast.show();
        }
    }
}
