/*
 * Card holder for the promotion card, whose two clickable areas launch either
 * PlatinumPromoteActivity or a PreviewFragment. bind only remembers the WeatherData so the preview
 * click can read its city id later. Selection and layout-mode changes do nothing, and getItemKind
 * reports 0.
 */
package app.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.CardBinding;
import app.city.PreviewFragment;
import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;
import fenvaro.lib.weather.ui_helper.activity.PlatinumPromoteActivity;
import app.data.WeatherData;
import app.pro.ViewInflater;

import weather.radar.live.R;

public final class PlatinumCardHolder extends WeatherCardViewHolder {
    public static final int PLATINUM_TYPE = 0;
    public WeatherData weatherData;

    public PlatinumCardHolder(CardBinding cardBinding, MainActivity mainActivity, WeatherPagerFragment weatherPagerFragment) {
        super(cardBinding, mainActivity, weatherPagerFragment);
        ((ConstraintLayout) cardBinding.platinumLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ViewInflater.isRapidCall()) {
                    Context context = PlatinumCardHolder.this.activity;
                    int mode = PlatinumPromoteActivity.mode;
                    Bundle bundle = new Bundle();
                    bundle.putString("platinumPkgName", "weather.radar.live.pro");
                    bundle.putInt("bgId", R.drawable.shape_platinum_bg);
                    bundle.putBoolean("bgLight", false);
                    bundle.putInt("fgId", R.drawable.drawable_platinum_fg);
                    bundle.putInt("platinumIcon", R.drawable.drawable_platinum_icon);
                    // The icon's aspect ratio is passed as a width:height string.
                    bundle.putString("platinumIconRatio", "311:144");
                    bundle.putInt("purchaseBg", R.drawable.shape_platinum_purchase);
                    bundle.putInt("backIcon", R.drawable.ic_common_back);
                    bundle.putInt("backBg", R.drawable.bg_ripple_round_white);
                    Intent intent = new Intent(context, PlatinumPromoteActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
        ((ConstraintLayout) cardBinding.previewLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (!ViewInflater.isRapidCall()) {
                    PlatinumCardHolder platinumCardHolder = PlatinumCardHolder.this;
                    MainActivity mainActivity = platinumCardHolder.activity;
                    // The city id comes from the WeatherData stored by bind.
                    PreviewFragment previewFragment = mainActivity.createForecastFragment(platinumCardHolder.weatherData.cityData.cityId);
                    // The preview function is marked as used before the fragment is queued.
                    PromotionFunctionManager.markFunctionUsed(mainActivity, null, true);
                    mainActivity.enqueueFragment(previewFragment);
                }
            }
        });
    }

    @Override
    public final void bind(WeatherData weatherData) {
        // This is the only state the holder keeps; nothing is redrawn on bind.
        this.weatherData = weatherData;
    }

    @Override
    public final int getItemKind() {
        return PLATINUM_TYPE;
    }

    /**
     * Both this and setLayoutMode are no-ops because the card has no selected look and ignores
     * layout-mode changes.
     */
    @Override
    public final void setSelectedState(boolean selected) {
    }

    @Override
    public final void setLayoutMode(int mode) {
    }
}
