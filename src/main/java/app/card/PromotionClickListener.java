/*
 * Shows a promotion through PromotionFunctionManager, using the owning fragment's activity, when a
 * card's promotion entry is tapped.
 */
package app.card;

import android.view.View;

import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

import app.pro.ViewInflater;

// 卡片点击 推广 会调用的Listener
public final class PromotionClickListener implements View.OnClickListener {
    public final WeatherPagerFragment owner;
    public PromotionClickListener(WeatherPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are ignored.
        if(ViewInflater.isRapidCall())
            return;

        PromotionFunctionManager.showPromotion(owner.activity);

    }
}
