/*
 * Configures one auto widget. The widget id rides in the fragment arguments, and onCreateView adds
 * one button per stored city. A tap runs the WidgetAuto setup calls, then hands the id to
 * WidgetConfigFragments to finish the config.
 */
package app.shared.core.ui;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.data.CityRepository;
import app.data.WeatherData;
import app.shared.core.R;

import ixsanix.lib.appwidget.database.AppWidgetConfig;
import ixsanix.lib.appwidget.fragment.WidgetConfigFragments;
import ixsanix.lib.appwidget.widgetauto.WidgetAuto;

/**
 * Config screen of the auto widget: one button per city; a choice saves the config with that
 * city, draws the widget and closes the screen.
 */
public final class WidgetAutoConfigFragment extends Fragment {
    /**
     * The id is stored in the arguments, not in a field, so it survives fragment recreation; the
     * framework restores arguments.
     */
    public static WidgetAutoConfigFragment newInstance(int appWidgetId) {
        Bundle args = new Bundle();
        args.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        WidgetAutoConfigFragment fragment = new WidgetAutoConfigFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int appWidgetId = requireArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
        View root = inflater.inflate(R.layout.co_fragment_widget_config, container, false);
        LinearLayout list = root.findViewById(R.id.co_widget_config_list);
        // The city list is read once, when the view is built, so cities added later appear only on
        // a new view.
        for (WeatherData city : CityRepository.getCities()) {
            final int cityId = city.cityData.cityId;
            Button button = (Button) inflater.inflate(R.layout.co_item_widget_config, list, false);
            button.setText(city.cityData.cityName);
            // The tag carries the city id on the button itself; the click listener uses its own
            // captured cityId.
            button.setTag(cityId);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The later calls name no widget, so they follow createConfig in this order,
                    // and updateConfig comes last with the filled settings.
                    WidgetAuto.createConfig(appWidgetId);
                    WidgetAuto.setStyle(0);
                    WidgetAuto.setSize(cityId);
                    AppWidgetConfig settings = new AppWidgetConfig();
                    settings.pendingBackground = "0";
                    WidgetAuto.updateConfig(settings);
                    WidgetConfigFragments.finishConfig(requireActivity(), appWidgetId);
                }
            });
            list.addView(button);
        }
        return root;
    }
}
