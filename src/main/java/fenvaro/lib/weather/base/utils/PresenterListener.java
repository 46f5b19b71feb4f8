package fenvaro.lib.weather.base.utils;

import dialog.BaseDialog;

/**
 * A dismissed presenter is closed, so a late load result shows nothing.
 */
public final class PresenterListener extends BaseDialog.DismissCallback {
    public final PromotionFunctionManager.InterstitialHolder.InterstitialPresenter presenter;

    public PresenterListener(PromotionFunctionManager.InterstitialHolder.InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        // Only sets the flag; a load already under way is not cancelled here.
        presenter.closed = true;
    }
}
