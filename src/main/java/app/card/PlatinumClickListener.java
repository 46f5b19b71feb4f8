/*
 * Opens the promote activity when a card's Platinum entry is tapped. Its look is passed in a
 * bundle of drawable ids, a light-background flag, an icon ratio string and a package name.
 */
package app.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;

import weather.radar.live.R;

import app.pro.ViewInflater;

// 卡片点击 Platinum 会调用的Listener
public final class PlatinumClickListener implements View.OnClickListener {

    public final WeatherPagerFragment owner;
    public PlatinumClickListener(WeatherPagerFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps that isRapidCall flags are dropped, so the activity is not started twice.
        if(ViewInflater.isRapidCall())
            return;

        Context context = owner.activity;
        Bundle bundle = new Bundle();
        bundle.putString("platinumPkgName", "weather.radar.live.pro");
        bundle.putInt("bgId", R.drawable.shape_platinum_bg);
        bundle.putBoolean("bgLight", false);
        bundle.putInt("fgId", R.drawable.drawable_platinum_fg);
        bundle.putInt("platinumIcon", R.drawable.drawable_platinum_icon);
        bundle.putString("platinumIconRatio", "672:139");
        bundle.putInt("purchaseBg", R.drawable.shape_platinum_purchase);
        bundle.putInt("backIcon", R.drawable.ic_common_back);
        bundle.putInt("backBg", R.drawable.bg_ripple_round_white);
        // Starts from the owner's activity as context, so the new activity opens in the same task.
        Intent intent = new Intent(context, PlatinumPromoteActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
