/*
 * Builds the 5x2 widget's style picker. newStyle5x2Fragment passes the widget id in the fragment
 * arguments, and ChoiceFragment inflates one button per entry of STYLES_5X2. A tap creates the
 * config, sets its style and extra value on WidgetStyle5x2, then calls finishConfig. finishConfig
 * looks up the widget's provider class through AppWidgetManager, instantiates it by name and has
 * it redraw that widget before returning the result.
 */
package ixsanix.lib.appwidget.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import ixsanix.lib.appwidget.R;
import ixsanix.lib.appwidget.baseclass.BaseAppWidgetProvider;
import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2;

/**
 * Config screens of the widgets: one button per choice; a choice saves the config, draws the
 * widget and closes the screen with RESULT_OK.
 */
public final class WidgetConfigFragments {
    /**
     * STYLES_5X2 and STYLE_NAMES_5X2 are parallel arrays, and both have ten entries. Index i pairs
     * a style id with its label, so both arrays must keep the same length and order; for example,
     * index 2 pairs style 102 with the warm cabin label.
     */
    public static final int[] STYLES_5X2 = {0, 1, 102, 103, 104, 105, 106, 107, 108, 109};
    public static final int[] STYLE_NAMES_5X2 = {R.string.co_metal_style, R.string.co_summer_style,
            R.string.co_warm_cabin_style, R.string.co_green_city_style, R.string.co_technological_style,
            R.string.co_illustration_style, R.string.co_japanese_style, R.string.co_black_style,
            R.string.co_earth_style, R.string.co_stamp_style};

    public static Fragment newStyle5x2Fragment(int appWidgetId) {
        Bundle args = new Bundle();
        // The id travels in the arguments Bundle, so it survives the fragment being recreated.
        args.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        ChoiceFragment fragment = new ChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Draws the widget through its provider and ends the config activity with RESULT_OK.
     */
    public static void finishConfig(Activity activity, int appWidgetId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        // getAppWidgetInfo gives null for an id that has no provider. In that case the redraw is
        // skipped, but the activity still finishes with RESULT_OK.
        AppWidgetProviderInfo info = manager.getAppWidgetInfo(appWidgetId);
        if (info != null) {
            try {
                ((BaseAppWidgetProvider) Class.forName(info.provider.getClassName()).newInstance())
                        .updateWidgets(manager, appWidgetId);
            } catch (ReflectiveOperationException | ClassCastException ignored) {
            }
        }
        // The result Intent carries the widget id, which the platform expects back from a widget
        // configuration activity along with RESULT_OK.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        activity.finish();
    }

    public static final class ChoiceFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // requireArguments throws if the fragment was built without arguments, so create it
            // through newStyle5x2Fragment.
            final int appWidgetId = requireArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
            View root = inflater.inflate(R.layout.co_fragment_widget_config, container, false);
            LinearLayout list = root.findViewById(R.id.co_widget_config_list);
            for (int i = 0; i < STYLES_5X2.length; i++) {
                // Copied to a final local so that each click listener captures its own button's
                // style.
                final int style = STYLES_5X2[i];
                // Inflated with attachToRoot false so the button takes the list's layout params
                // and is added only once, by addView below.
                Button button = (Button) inflater.inflate(R.layout.co_item_widget_config, list, false);
                button.setText(STYLE_NAMES_5X2[i]);
                button.setTag(style);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The config is set up before finishConfig, which redraws the widget and
                        // then finishes the hosting activity.
                        WidgetStyle5x2.createConfig(appWidgetId);
                        WidgetStyle5x2.setStyle(style);
                        WidgetStyle5x2.setExtraValue(0);
                        finishConfig(requireActivity(), appWidgetId);
                    }
                });
                list.addView(button);
            }
            return root;
        }
    }
}
