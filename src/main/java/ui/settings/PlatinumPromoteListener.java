/*
 * Opens the platinum promotion screen when a settings item is clicked. It fills a Bundle with a
 * package name, drawable ids, an icon ratio and a background flag, and passes them as extras to
 * PlatinumPromoteActivity. The owning SettingsFragment supplies the Context used for the launch.
 */
package ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;

import app.pro.ViewInflater;

import weather.radar.live.R;

public final class PlatinumPromoteListener implements View.OnClickListener {

    public final SettingsFragment sd;

    public PlatinumPromoteListener(SettingsFragment fragment) {
        sd = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Returns before building anything whenever ViewInflater.isRapidCall() is true, so that
        // click starts no activity.
        if (ViewInflater.isRapidCall()) return;

        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // after detach fails here instead of launching.
        Context context = sd.requireContext();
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
        Intent intent = new Intent(context, PlatinumPromoteActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
