/*
 * Helper card that shows the radar scene and has no more button or click handling of its own.
 */
package app.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather_14.MainActivity;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

import app.drawable.SceneType;
import animator.LayoutAnimator;

import weather.radar.live.R;

public final class RadarHolder extends HelperHolder2 {

    public RadarHolder(LayoutInflater inflater, ViewGroup parent, MainActivity activity, WeatherPagerFragment from) {
        super(inflater, parent, activity, from);
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin = topMargin;
        ((FontScaleTextView) holder.titleText).setText(R.string.w_Radar_title);
        ((Group) holder.moreGroup).setVisibility(View.GONE);
    }

    @Override
    public LayoutAnimator getScene() {
        return SceneType.RADAR;
    }
}
