/*
 * Gives the base recycler fragment its two hooks: a weather refresh that starts MainWeatherService
 * from the host activity, and no item decoration.
 */
package fenvaro.app.weather.weather14.ui.activity.ac_settings.ac_notification_theme;

import androidx.recyclerview.widget.RecyclerView;

import uilib.fragments.base.notification.BaseRecyclerFragment;

import fenvaro.app.weather.weather14.ui.service.MainWeatherService;

public class NotificationThemeFragment extends BaseRecyclerFragment {
    @Override
    public void requestWeatherUpdate() {
        // Uses getActivity(), so this is meant to be called only while the fragment is attached.
        MainWeatherService.startWeatherService(getActivity());
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }
}
