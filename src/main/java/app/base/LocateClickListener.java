/*
 * Starts a locate the user asked for and sets pendingLocate, so the fragment opens the name dialog
 * when the status next reports success.
 */
package app.base;

import android.view.View;

import app.pro.ViewInflater;

public final class LocateClickListener implements View.OnClickListener {
    public final CityManagerFragment fragment;

    public LocateClickListener(CityManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(ViewInflater.isRapidCall()){
            return;
        }
        fragment.activity.startLocate(true, true);
        fragment.pendingLocate = true;
    }
}
