/*
 * Shows a fixed list of thirteen settings rows in a RecyclerView, where each position is its own
 * view type, so onCreateViewHolder maps a position straight to the settings item class for that
 * row. Each row is a SettingsItemView built in code against the activity, given full width and
 * content height, and wrapped in an anonymous ViewHolder. Binding only asks the row to refresh
 * itself. The purchase check runs when a row is created, not when it is bound, so a rebind alone
 * does not swap the data-source row.
 */
package weatherlib.app.base.ui.core.settings.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.base.base_settings.AlertPushSettingsItem;
import fenvaro.lib.weather.base.base_settings.DailyPushTimeSettingsItem;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsItem;
import fenvaro.lib.weather.base.base_settings.DatasourceSettingsPremiumItem;
import fenvaro.lib.weather.base.base_settings.DateFormatSettingsItem;
import fenvaro.lib.weather.base.base_settings.FontSizeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationThemeSettingsItem;
import fenvaro.lib.weather.base.base_settings.NotificationWeatherSettingsItem;
import fenvaro.lib.weather.base.base_settings.PrecipitationUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.SettingsItemView;
import fenvaro.lib.weather.base.base_settings.TempRemindSettingsItem;
import fenvaro.lib.weather.base.base_settings.TempUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.TimeFormatSettingsItem;
import fenvaro.lib.weather.base.base_settings.VisibilityUnitSettingsItem;
import fenvaro.lib.weather.base.base_settings.WindSpeedUnitSettingsItem;
import fenvaro.lib.weather.base.utils.PromotionFunctionManager;

/**
 * The settings list of SettingsActivity: one row per settings item; the data-source row is the
 * premium one once purchased.
 */
public final class SettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must match the rows the switch below tells apart: types 0 to 11 plus the default, which
     * serves 12. A larger count would fill every extra position with more daily-push-time rows.
     */
    public static final int COUNT = 13;
    /**
     * Used as the context of every row view, so all rows belong to this activity.
     */
    public final Activity activity;

    public SettingsAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SettingsItemView item;
        switch (viewType) {
            // isPurchased is read only here, when the holder is first made. For example, a
            // purchase made while the list is showing appears only once this row's holder is
            // created again.
            case 0: item = PromotionFunctionManager.isPurchased() ? new DatasourceSettingsPremiumItem(activity, null) : new DatasourceSettingsItem(activity, null); break;
            case 1: item = new TempUnitSettingsItem(activity, null); break;
            case 2: item = new WindSpeedUnitSettingsItem(activity, null); break;
            case 3: item = new PrecipitationUnitSettingsItem(activity, null); break;
            case 4: item = new VisibilityUnitSettingsItem(activity, null); break;
            case 5: item = new DateFormatSettingsItem(activity, null); break;
            case 6: item = new TimeFormatSettingsItem(activity, null); break;
            case 7: item = new FontSizeSettingsItem(activity, null); break;
            case 8: item = new NotificationThemeSettingsItem(activity, null); break;
            case 9: item = new NotificationWeatherSettingsItem(activity, null); break;
            case 10: item = new TempRemindSettingsItem(activity, null); break;
            case 11: item = new AlertPushSettingsItem(activity, null); break;
            // The default covers position 12 and any type outside 0 to 11.
            default: item = new DailyPushTimeSettingsItem(activity, null); break;
        }
        // Rows are built in code with no parent, so their size comes from here: full width, and a
        // height that fits their own content.
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the row view.
        return new RecyclerView.ViewHolder(item) {
        };
    }

    /**
     * Rows keep their settings state themselves, so binding just refreshes the view, and the
     * position is not used.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SettingsItemView) holder.itemView).refresh();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is never recycled into
     * another position's row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }
}
