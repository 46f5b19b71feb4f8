/*
 * Forwards a click on a back button to the owning fragment's activity as a back press. Clicks that
 * ViewInflater.isRapidCall reports as too close together are dropped.
 */
package app.loading;

import android.view.View;

import app.pro.ViewInflater;

/**
 * 返回按钮的点击监听器
 */
public final class BackClickListener implements View.OnClickListener {
    public final BaseLoadingFragment fragment;

    public BackClickListener(BaseLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (ViewInflater.isRapidCall()) {
            return;
        }
        fragment.activity.onBackPressed();
    }
}
