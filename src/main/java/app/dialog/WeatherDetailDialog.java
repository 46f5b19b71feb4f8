/*
 * Builds the detail popup in its constructor. It inflates the dialog layout into the card
 * inherited from BaseDialog and sets the city name as the title. It then adds one row per detail
 * of the city's first hourly forecast, each with an icon, a title and a value formatted by
 * ViewFinder.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.WeatherData;
import app.model.HourlyForecast;
import app.model.WeatherDetail;

import dialog.BaseDialog;
import util.ViewFinder;

import weather.radar.live.R;

/**
 * The current hour's details of a city (feels like, wind, humidity …) in a popup; a tap on OK
 * closes it.
 */
public final class WeatherDetailDialog extends BaseDialog {
    public WeatherDetailDialog(Activity activity, WeatherData data) {
        super(activity);
        View view = inflater.inflate(R.layout.dialog_weather_detail, card, false);
        card.addView(view);
        ((TextView) view.findViewById(R.id.dialog_weather_detail_tv_title)).setText(data.cityData.cityName);
        LinearLayout list = view.findViewById(R.id.dialog_weather_detail_layout_list);
        HourlyForecast current = data.cityQuery.getFirstHourlyForecast();
        // With no hourly forecast the list stays empty, and only the title and the OK button show.
        if (current != null) {
            for (WeatherDetail detail : current.details) {
                // Passing list as parent with attach false gives the row the list's layout
                // parameters; the row is added by the addView below.
                View row = inflater.inflate(R.layout.item_nowadays_info_plus, list, false);
                ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(detail.iconRes);
                ((TextView) row.findViewById(R.id.tv_main)).setText(detail.titleRes);
                ((TextView) row.findViewById(R.id.tv_value)).setText(ViewFinder.formatValue(detail));
                list.addView(row);
            }
        }
        view.findViewById(R.id.dialog_weather_detail_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }
}
