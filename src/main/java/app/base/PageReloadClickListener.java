package app.base;

import android.view.View;

import app.pro.ViewInflater;

/**
 * Opens city search from the fragment unless ViewInflater.isRapidCall() returns true.
 */
public final class PageReloadClickListener implements View.OnClickListener {
    public final LocationStatusFragment fragment;

    public PageReloadClickListener(LocationStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ViewInflater.isRapidCall()) return;
        fragment.openCitySearch();
    }
}
