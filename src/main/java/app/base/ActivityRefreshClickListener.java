/*
 * Sends a click on to the refresh of the fragment's activity.
 */
package app.base;

import android.view.View;

import app.pro.ViewInflater;

public final class ActivityRefreshClickListener implements View.OnClickListener {
    public final LocationStatusFragment fragment;

    public ActivityRefreshClickListener(LocationStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Drops the click when ViewInflater.isRapidCall() returns true, so refresh(true, false) is
        // not run for that tap.
        if (ViewInflater.isRapidCall()) return;
        fragment.activity.refresh(true, false);
    }
}
