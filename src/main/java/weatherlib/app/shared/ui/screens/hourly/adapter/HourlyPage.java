/*
 * Holds one hour's page. The constructor looks up the icon, temperature, description and detail
 * views once, and bind fills them from an HourlyWeatherEntity. The detail list is rebuilt on every
 * bind, with one inflated row per WeatherDetail, so a reused page never keeps rows from the hour
 * it showed before. HourlyTabItem pairs a tab's view with its position.
 */
package weatherlib.app.shared.ui.screens.hourly.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import accu.mapper.WeatherIconMapper;
import app.model.WeatherDetail;

import ixsanix.app.weather.base.entities.HourlyWeatherEntity;

import util.ViewFinder;
import weatherlib.app.base.data.utils.TemperatureUtils;

import weather.radar.live.R;

/**
 * One page of the hourly pager: icon, temperature, description and the hour's details.
 */
public final class HourlyPage extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView temperatureText;
    public final TextView descriptionText;
    public final LinearLayout detailLayout;

    public HourlyPage(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.hourly_page_iv_icon);
        temperatureText = itemView.findViewById(R.id.hourly_page_tv_temp);
        descriptionText = itemView.findViewById(R.id.hourly_page_tv_desc);
        detailLayout = itemView.findViewById(R.id.hourly_page_layout_details);
    }

    public void bind(HourlyWeatherEntity entity) {
        iconView.setImageResource(WeatherIconMapper.getIconResource(entity.getWeatherCode()));
        temperatureText.setText(TemperatureUtils.formatTemperature(entity, true));
        descriptionText.setText(entity.getDescription());
        // Holders are recycled, so without this clear the rows of every earlier bound hour would
        // pile up under the new ones.
        detailLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // An hour with no details leaves the layout empty.
        for (WeatherDetail detail : entity.hourly.details) {
            // Inflated against detailLayout but not attached, so the row gets that LinearLayout's
            // layout params, and the addView below attaches it exactly once.
            View row = inflater.inflate(R.layout.item_nowadays_info_plus, detailLayout, false);
            ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(detail.iconRes);
            ((TextView) row.findViewById(R.id.tv_main)).setText(detail.titleRes);
            ((TextView) row.findViewById(R.id.tv_value)).setText(ViewFinder.formatValue(detail));
            detailLayout.addView(row);
        }
    }

    /**
     * A tab of the hourly tab strip.
     */
    public static final class HourlyTabItem {
        /**
         * The tab's index in the strip; the class only stores it alongside the view.
         */
        public final int position;
        public final View view;

        public HourlyTabItem(int position, View view) {
            this.position = position;
            this.view = view;
        }
    }
}
