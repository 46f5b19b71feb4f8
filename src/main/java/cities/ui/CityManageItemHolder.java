/*
 * Runs one swipeable row of the city management list, whose main panel slides aside to uncover
 * notify and delete buttons. The constructor wires all listeners once; bindInfo and
 * refreshNotifyState then paint the row from weatherData. expandRatio is the shared state: the
 * swipe listener writes it, the layout listener re-applies it, and both buttons treat a tap on a
 * closed row as a request to open it. Notify and delete act through CityRepository and
 * DeviceUtils, and a notify change repaints every holder that actionListener tracks.
 */
package cities.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.binding.ExpandViews;
import app.data.CityRepository;
import app.data.WeatherData;
import app.model.DailyWeather;
import app.model.WeatherRequest;
import settings.DeviceUtils;
import app.pro.UnitFormatter;
import app.pro.ViewInflater;

import fenvaro.lib.weather.base.WeatherAppBase;
import fenvaro.lib.weather.base.utils.NotificationCityHelper;
import fenvaro.lib.weather.base.utils.PendingCityHolder;
import fenvaro.lib.weather.ui_component.cos_view.swipe_expand_view.SwipeExpandConstraintLayout;

import java.util.ArrayList;
import java.util.Iterator;

import ui.list.DataViewHolder;

import weather.radar.live.R;

/**
 * Set weatherData and callback before the row is tapped or refreshed. The click handlers skip
 * their work while callback is null, and refreshNotifyState and bindInfo read weatherData without
 * a null check.
 */
public final class CityManageItemHolder extends DataViewHolder {
    /**
     * 外部回调接口
     */
    public ItemCallback callback;
    /**
     * 绑定视图
     */
    public ExpandViews binding;
    /**
     * 城市信息
     */
    public WeatherData weatherData;
    // 展开进度
    public float expandRatio;
    // 通知
    public boolean notifyActive = false;
    // 动作监听器
    public final ExpandController actionListener;

    public CityManageItemHolder(View itemView, ExpandController actionListener) {
        super(itemView);

        binding = ExpandViews.bind(itemView);
        this.actionListener = actionListener;
        // The panel can slide the row width minus the anchor width, so a 1080 px row with a 780 px
        // anchor can slide 300 px.
        binding.rootView.setCalculateExpandDistanceCallback(new SwipeExpandConstraintLayout.CalculateExpandDistanceCallback() {
            @Override
            public float getExpandDistance() {
                return binding.rootView.getWidth() - binding.divMainAnchor.getWidth();
            }
        });

        // 设置展开方向
        binding.swipeLayout.setExpandDirection(SwipeExpandConstraintLayout.EXPAND_SWIPE_DIRECTION_START);

        // 监听展开
        binding.swipeLayout.setOnExpandChangeListener(new SwipeExpandConstraintLayout.OnExpandChangeListener() {
            @Override
            public void onExpandChanged(int expandDirection, float currentDistance, float maxDistance) {
                // The main part slides away from the expand side, uncovering notify and delete.
                boolean opening = expandRatio == 0.0f && currentDistance > 0;
                // opening is taken from the old ratio, so it is true only when the row leaves the
                // fully closed state. The zero check keeps the ratio from becoming NaN, and a
                // distance of 60 out of 120 px gives 0.5.
                expandRatio = maxDistance == 0 ? 0.0f : currentDistance / maxDistance;
                binding.divMain.setTranslationX(expandDirection == SwipeExpandConstraintLayout.EXPAND_SWIPE_DIRECTION_RIGHT ? currentDistance : -currentDistance);
                // The callback hears of each opening once, not of every drag step.
                if (opening && callback != null) {
                    callback.onUserTapItem(CityManageItemHolder.this);
                }
            }
        });

        binding.divMainAnchor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A new anchor size changes the expand distance, so the stored ratio is re-applied
                // and a half-open row stays half open.
                binding.swipeLayout.setExpandSch(expandRatio);
            }
        });

        // 跳转到城市
        binding.divMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                if (callback != null) {
                    WeatherData data = weatherData;
                    Fragment fragment = actionListener.fragment;
                    Bundle bundle = new Bundle();
                    bundle.putInt("cityId", data.cityData.cityId);
                    // The result is posted before the pop, so the screen below receives the cityId
                    // as it returns; pendingCityId keeps the same id.
                    fragment.getParentFragmentManager().setFragmentResult("city_management_jump", bundle);
                    PendingCityHolder.pendingCityId = data.cityData.cityId;
                    fragment.getParentFragmentManager().popBackStack();
                }
            }
        });

        // 通知开关
        binding.btnNotify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                // On a closed row a tap only opens it and marks it as actionListener's expanded
                // item. The action itself runs on a later tap, once expandRatio is above zero.
                if (expandRatio == 0.0F) {
                    actionListener.setExpandedItem(CityManageItemHolder.this);
                    binding.swipeLayout.setDoExpandOrCollapse(true);
                    return;
                }
                if (callback != null) {
                    DeviceUtils.PrivacyCallbacks.setNotificationCityId(weatherData.cityData.cityId);
                    // Every tracked holder is refreshed so the old notification row loses its
                    // highlight and the new one gains it.
                    for (Iterator iterator = actionListener.boundHolders.iterator(); iterator.hasNext(); ) {
                        CityManageItemHolder holder = (CityManageItemHolder) iterator.next();
                        holder.refreshNotifyState();
                    }
                }
            }
        });

        // 删除
        binding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewInflater.isRapidCall()) return;
                if (expandRatio == 0.0F) {
                    actionListener.setExpandedItem(CityManageItemHolder.this);
                    binding.swipeLayout.setDoExpandOrCollapse(true);
                    return;
                }
                if (callback != null) {
                    WeatherData data = weatherData;
                    if (data != null) {
                        // Removal uses the instance the repository returns for this id and happens
                        // under the list's lock. markRemoved and change event 4 fire only if that
                        // instance was in the list.
                        WeatherData stored = CityRepository.findCityById(data.cityData.cityId);
                        if (stored != null) {
                            ArrayList<WeatherData> cities = CityRepository.cities;
                            boolean removed;
                            synchronized (cities) {
                                removed = cities.remove(stored);
                            }
                            if (removed) {
                                stored.markRemoved();
                                CityRepository.changeEvents.postValue(new CityRepository.CityChangeEvent(4));
                            }
                        }
                        // removeCity runs even when the lookup found nothing.
                        CityRepository.removeCity(data.cityData);
                        // A null cached id is filled from the preference noti.cityId, or -1 when
                        // it is unset, before the comparison below unboxes it.
                        if (DeviceUtils.PrivacyCallbacks.notificationCityId == null) {
                            DeviceUtils.PrivacyCallbacks.notificationCityId = DeviceUtils.getPreferences().getInt("noti.cityId", -1);
                        }
                        // 删除的是通知城市时关闭通知
                        if (DeviceUtils.PrivacyCallbacks.notificationCityId.intValue() == data.cityData.cityId) {
                            DeviceUtils.PrivacyCallbacks.setNotificationCityId(-1);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新通知
     */
    public void refreshNotifyState() {
        // Delete is hidden for the located city or when at most one city remains, so the last city
        // cannot be removed from this row.
        boolean hideNotify = weatherData.cityData.isLocatedCity || CityRepository.cityCount() <= 1;
        binding.btnDelete.setVisibility(hideNotify ? View.GONE : View.VISIBLE);

        int notifyCityId = NotificationCityHelper.getNotificationCityId();
        binding.ivNotifyDark.setVisibility(notifyCityId == weatherData.cityData.cityId ? View.VISIBLE : View.GONE);
        binding.ivNotifyLight.setVisibility(notifyCityId == weatherData.cityData.cityId ? View.GONE : View.VISIBLE);

        // notifyActive records the current background. The 350 ms orange-to-blue transition plays
        // only when this row becomes the notification city, and orange returns only when it stops
        // being one; refreshes with no change leave the background alone.
        if (notifyCityId == weatherData.cityData.cityId) {
            if (!notifyActive) {
                notifyActive = true;
                TransitionDrawable mTransitionDrawable = new TransitionDrawable(new Drawable[]{
                        itemView.getResources().getDrawable(R.drawable.shape_management_item_notify_bg_orange, null),
                        itemView.getResources().getDrawable(R.drawable.shape_management_item_notify_bg_blue, null),
                });
                binding.btnNotify.setBackground(mTransitionDrawable);
                mTransitionDrawable.startTransition(350);
            }
        } else {
            if (notifyActive) {
                notifyActive = false;
                binding.btnNotify.setBackgroundResource(R.drawable.shape_management_item_notify_bg_orange);
            }
        }
        binding.ivNotify.setVisibility(notifyCityId == weatherData.cityData.cityId ? View.VISIBLE : View.GONE);
    }

    public void bindInfo() {
        WeatherRequest mCityData = weatherData.cityData;
        DailyWeather daily = weatherData.cityQuery.getFirstDailyForecast();
        String playStoreUrl = WeatherAppBase.playStoreUrl;

        binding.tvLocation.setText(mCityData.cityName);
        binding.ivLocation.setVisibility(mCityData.isLocatedCity ? View.VISIBLE : View.GONE);

        // The clock follows the city's time zone rather than the device's.
        binding.tvTime.setTimeZone(weatherData.cityData.timeZone);
        binding.tvTime.setFormat(DeviceUtils.DeviceInfo.getTimeFormat());

        // Without a first daily forecast the range shows as --/--.
        if (daily == null) {
            binding.tvTemp.setText("--/--");
        } else {
            String text = UnitFormatter.formatTemperatureRange(daily.maxTemperature, daily.minTemperature, false);
            binding.tvTemp.setText(text);
        }
    }

    public interface ItemCallback {
        boolean isExpandable();

        /**
         * Called from the swipe listener when the row starts opening from fully closed.
         */
        void onUserTapItem(CityManageItemHolder item);
    }
}
