/*
 * Builds the air quality card: it inflates its layout, binds every required child view and drives
 * a three-part entry animation. refresh reads the current AirQuality for locationId from
 * AppPrefs.config. It then either shows placeholders, or fills in the pollutant values and tints
 * and starts the animation through animateTo. The three animator targets read aqi and views on
 * every frame, and DashBridgeAnimator also reads placeholderColor. animateTo starts the animator
 * only while the card is visible; otherwise pendingStart defers it until onShow, and
 * onDataChanged, setLocationId and the click listener all lead back into refresh or animateTo.
 */
package airquality.card;

import androidx.viewbinding.ViewBindings;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;

import base.BaseCard;
import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import app.pro.AnimationDriver;
import app.data.WeatherData;
import databinding.AirQualityViews;
import app.drawable.AppPrefs;
import app.drawable.LayoutIds;
import app.data.StringResources;
import app.drawable.ViewIds;
import app.model.AirQuality;

/**
 * Extends BaseCard, which supplies visible, setContentView and the callbacks overridden below:
 * onDataChanged, onShow, onHide, setLocationId and applyStyle.
 */
public final class AirQualityCard extends BaseCard {
    /**
     * Selects the city that refresh looks up, and is matched against the locationId passed to
     * onDataChanged.
     */
    public int locationId;
    /**
     * Bound child views, assigned once in the constructor; this class and the animator targets
     * cast its fields to their concrete view types.
     */
    public final AirQualityViews views;
    /**
     * Holds the three targets added in the constructor; its animator field is the animation that
     * refresh cancels, animateTo starts and onHide ends.
     */
    public final AnimationDriver animator;
    /**
     * Value the animation counts toward, read by every animator target on each frame and written
     * only by animateTo.
     */
    public double aqi;
    /**
     * Last AirQuality rendered, compared by identity. It starts as a fresh Object, which equals
     * neither null nor any AirQuality, so the first refresh always renders, even when it only
     * shows the null placeholder state.
     */
    public Object lastAirQuality = new Object();
    /**
     * Second color that DashBridgeAnimator passes to the dash view; refresh uses the same literal
     * value in the loading state.
     */
    public static int placeholderColor = 0xFFBCBCBC;
    /**
     * True when animateTo ran while the card was not visible; onShow consumes it to start the
     * animation then.
     */
    public boolean pendingStart = false;
    
    public AirQualityCard(FrameLayout root) {
        // With attachToRoot false, inflate returns the layout's own root rather than root, so the
        // lookups below search the card's tree; addView then attaches it.
        View rootView = LayoutInflater.from(root.getContext()).inflate(LayoutIds._base_view_air_quality_card, root, false);
        root.addView(rootView);
        
        androidx.constraintlayout.widget.Barrier view_base_air_quality_Barrier;
        fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView view_base_air_quality_DashBridgeView;
        androidx.appcompat.widget.AppCompatImageView view_base_air_quality_iv_color_co;
        androidx.appcompat.widget.AppCompatImageView view_base_air_quality_iv_color_no2;
        androidx.appcompat.widget.AppCompatImageView view_base_air_quality_iv_color_o3;
        androidx.appcompat.widget.AppCompatImageView view_base_air_quality_iv_color_pm10;
        androidx.appcompat.widget.AppCompatImageView view_base_air_quality_iv_color_pm25;
        androidx.appcompat.widget.AppCompatImageView view_base_air_quality_iv_color_so2;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_aqi;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_category;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_des;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_key_co;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_key_no2;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_key_o3;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_key_pm10;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_key_pm25;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_key_so2;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_value_co;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_value_no2;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_value_o3;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_value_pm10;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_value_pm25;
        androidx.appcompat.widget.AppCompatTextView view_base_air_quality_tv_value_so2;
        
        // Each required view is looked up in this order. The first one that is missing throws a
        // NullPointerException naming its resource, and the views after it are never checked, so
        // views is built only when all of them exist.
        if ((view_base_air_quality_Barrier = (Barrier) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_Barrier)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_Barrier)));
        } else if ((view_base_air_quality_DashBridgeView = (fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_DashBridgeView)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_DashBridgeView)));
        } else if ((view_base_air_quality_iv_color_co = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_iv_color_co)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_iv_color_co)));
        } else if ((view_base_air_quality_iv_color_no2 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_iv_color_no2)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_iv_color_no2)));
        } else if ((view_base_air_quality_iv_color_o3 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_iv_color_o3)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_iv_color_o3)));
        } else if ((view_base_air_quality_iv_color_pm10 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_iv_color_pm10)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_iv_color_pm10)));
        } else if ((view_base_air_quality_iv_color_pm25 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_iv_color_pm25)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_iv_color_pm25)));
        } else if ((view_base_air_quality_iv_color_so2 = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_iv_color_so2)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_iv_color_so2)));
        } else if ((view_base_air_quality_tv_aqi = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_aqi)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_aqi)));
        } else if ((view_base_air_quality_tv_category = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_category)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_category)));
        } else if ((view_base_air_quality_tv_des = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_des)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_des)));
        } else if ((view_base_air_quality_tv_key_co = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_key_co)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_key_co)));
        } else if ((view_base_air_quality_tv_key_no2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_key_no2)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_key_no2)));
        } else if ((view_base_air_quality_tv_key_o3 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_key_o3)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_key_o3)));
        } else if ((view_base_air_quality_tv_key_pm10 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_key_pm10)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_key_pm10)));
        } else if ((view_base_air_quality_tv_key_pm25 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_key_pm25)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_key_pm25)));
        } else if ((view_base_air_quality_tv_key_so2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_key_so2)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_key_so2)));
        } else if ((view_base_air_quality_tv_value_co = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_value_co)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_value_co)));
        } else if ((view_base_air_quality_tv_value_no2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_value_no2)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_value_no2)));
        } else if ((view_base_air_quality_tv_value_o3 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_value_o3)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_value_o3)));
        } else if ((view_base_air_quality_tv_value_pm10 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_value_pm10)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_value_pm10)));
        } else if ((view_base_air_quality_tv_value_pm25 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_value_pm25)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_value_pm25)));
        } else if ((view_base_air_quality_tv_value_so2 = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.base_air_quality_tv_value_so2)) == null) {
            
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.base_air_quality_tv_value_so2)));
        } else {
            
            // The layout root must be a _HelperRootView; otherwise this cast and the one in
            // setContentView throw ClassCastException.
            this.views = new AirQualityViews((fenvaro.lib.weather.ui_helper.cos_view._HelperRootView) rootView, view_base_air_quality_Barrier, view_base_air_quality_DashBridgeView, view_base_air_quality_iv_color_co, view_base_air_quality_iv_color_no2, view_base_air_quality_iv_color_o3, view_base_air_quality_iv_color_pm10, view_base_air_quality_iv_color_pm25, view_base_air_quality_iv_color_so2, view_base_air_quality_tv_aqi, view_base_air_quality_tv_category, view_base_air_quality_tv_des, view_base_air_quality_tv_key_co, view_base_air_quality_tv_key_no2, view_base_air_quality_tv_key_o3, view_base_air_quality_tv_key_pm10, view_base_air_quality_tv_key_pm25, view_base_air_quality_tv_key_so2, view_base_air_quality_tv_value_co, view_base_air_quality_tv_value_no2, view_base_air_quality_tv_value_o3, view_base_air_quality_tv_value_pm10, view_base_air_quality_tv_value_pm25, view_base_air_quality_tv_value_so2);
            setContentView((_HelperRootView) rootView);
            view_base_air_quality_DashBridgeView.setBridgeStrokeWidth(6.0F);
            
            // The flag is read once, here; if it changes later, this card keeps whatever listener
            // it got at construction.
            if (AppPrefs.clickEnabled) {
                // Clicking the dash view replays the animation for the stored aqi through
                // animateTo.
                view_base_air_quality_DashBridgeView.setOnClickListener(new CardClickListener(this));
            }
            
            // The targets share a timeline from 0 to 2500. The dash spans all of it, while the
            // number switches from the accelerating target to the decelerating one at 1666, and
            // both targets meet at aqi - 8.
            this.animator = new AnimationDriver();
            
            // 动画过程中，_DashBridgeView 的进度由0增长到aqi
            this.animator.addTarget(new DashBridgeAnimator(this), 0, 2500, new AccelerateDecelerateInterpolator());
            
            // 加速阶段：数字由0增长到 aqi - 8
            this.animator.addTarget(new AccelTempAnimator(this), 0, 1666, new AccelerateInterpolator());
            
            // 减速阶段：数字由 aqi - 8 增长到 aqi
            this.animator.addTarget(new DecelTempAnimator(this), 1666, 2500, new DecelerateInterpolator());
        }
    }
    
    @Override
    public final void onDataChanged(int locationId, int dataKey, boolean requestFailed) {
        // Reacts only to the current location and to keys carrying bit 0x40, the same flag 64 that
        // refresh requests; requestFailed is ignored. For example, dataKey 0x41 refreshes the card
        // and 0x01 does not.
        if (locationId == this.locationId && (dataKey & 0x40) != 0) {
            this.refresh();
        }
    }
    
    public final void refresh() {
        // A city that is not found is treated like missing data: airQuality stays null and the
        // placeholder state is shown.
        WeatherData weatherData = AppPrefs.config.findCity(this.locationId);
        AirQuality airQuality;
        if (weatherData == null) {
            airQuality = null;
        } else {
            AtomicReference<AirQuality> holder = weatherData.airQuality;
            Object value;
            // The value is read while holding the holder's monitor, so the read is ordered with
            // any code that also synchronizes on this same AtomicReference.
            synchronized (holder) {
                value = holder.get();
            }
            airQuality = (AirQuality) value;
        }
        
        // Identity comparison: the same AirQuality object delivered again changes nothing and does
        // not replay the animation, while a new object, even one with equal values, re-renders and
        // animates again.
        if (this.lastAirQuality != airQuality) {
            // Recorded before rendering, so a later call with the same object, or with null again,
            // does nothing here.
            this.lastAirQuality = airQuality;
            
            if (airQuality == null) {
                // Stops the animation so its targets stop writing the number and dash over the
                // placeholders. pendingStart is cleared so that onShow will not start it later.
                this.animator.animator.cancel();
                this.pendingStart = false;
                
                // Same start color that DashBridgeAnimator blends from, so the loading dash has
                // the color of the animation's first frame.
                final int startColor = 0xFF1BD49C;
                
                ((_DashBridgeView) this.views.dashBridge).setColor(startColor, 0xFFBCBCBC);
                ((_DashBridgeView) this.views.dashBridge).setLoading();
                
                AppCompatTextView aqiText = (AppCompatTextView) this.views.aqiText;
                // The number and every pollutant value show -- until data arrives, and the icons
                // below take the neutral tint.
                aqiText.setText("--");
                ((AppCompatTextView) views.categoryText).setText(StringResources.Accu_Loading);
                ((AppCompatTextView) views.descriptionText).setText(StringResources.Accu_AirQualityDescription);
                ((AppCompatTextView) views.valueCo).setText("--");
                ((AppCompatTextView) views.valueNo2).setText("--");
                ((AppCompatTextView) views.valueO3).setText("--");
                ((AppCompatTextView) views.valuePm10).setText("--");
                ((AppCompatTextView) views.valuePm25).setText("--");
                ((AppCompatTextView) views.valueSo2).setText("--");
                
                // Same value as placeholderColor.
                final int defaultTint = 0xFFBCBCBC;
                
                ((AppCompatImageView) views.iconCo).setColorFilter(defaultTint);
                ((AppCompatImageView) views.iconNo2).setColorFilter(defaultTint);
                ((AppCompatImageView) views.iconO3).setColorFilter(defaultTint);
                ((AppCompatImageView) views.iconPm10).setColorFilter(defaultTint);
                ((AppCompatImageView) views.iconPm25).setColorFilter(defaultTint);
                ((AppCompatImageView) views.iconSo2).setColorFilter(defaultTint);
            } else {
                // animation
                this.animateTo(airQuality.aqi);
                
                ((AppCompatTextView) views.categoryText).setText(airQuality.category);
                ((AppCompatTextView) views.descriptionText).setText(airQuality.description);
                ((AppCompatTextView) views.valueCo).setText(AirQuality.format(airQuality.co));
                ((AppCompatTextView) views.valueNo2).setText(AirQuality.format(airQuality.no2));
                ((AppCompatTextView) views.valueO3).setText(AirQuality.format(airQuality.o3));
                ((AppCompatTextView) views.valuePm10).setText(AirQuality.format(airQuality.pm10));
                ((AppCompatTextView) views.valuePm25).setText(AirQuality.format(airQuality.pm25));
                ((AppCompatTextView) views.valueSo2).setText(AirQuality.format(airQuality.so2));
                
                ((AppCompatImageView) views.iconCo).setColorFilter(AirQuality.getColor(airQuality.co));
                ((AppCompatImageView) views.iconNo2).setColorFilter(AirQuality.getColor(airQuality.no2));
                ((AppCompatImageView) views.iconO3).setColorFilter(AirQuality.getColor(airQuality.o3));
                ((AppCompatImageView) views.iconPm10).setColorFilter(AirQuality.getColor(airQuality.pm10));
                ((AppCompatImageView) views.iconPm25).setColorFilter(AirQuality.getColor(airQuality.pm25));
                ((AppCompatImageView) views.iconSo2).setColorFilter(AirQuality.getColor(airQuality.so2));
            }
        }
        
        // Runs whether or not the display changed, so while getMissingFlags(64) reports something
        // missing, each refresh calls requestUpdate again with flag 64. If the update is later
        // reported through onDataChanged with bit 0x40, refresh runs again.
        if (weatherData != null) {
            int missingFlags = weatherData.getMissingFlags(64);
            
            if (missingFlags != 0) {
                weatherData.requestUpdate(new int[0], 64);
            }
        }
    }
    
    /**
     * Stores the target aqi for the animator targets. It starts the animation now if the card is
     * visible; otherwise it marks the start as pending for onShow. pendingStart is cleared first,
     * so a start while visible drops any earlier deferral.
     */
    public final void animateTo(double aqi) {
        this.aqi = aqi;
        this.pendingStart = false;
        
        if (visible) {
            this.animator.animator.start();
        } else {
            this.pendingStart = true;
        }
    }
    
    @Override
    public final void onShow() {
        // Acts only on a deferred start. animateTo clears the flag again and starts the animation
        // if visible is already true, or defers it once more.
        if (pendingStart) {
            pendingStart = false;
            animateTo(aqi);
        }
    }
    
    
    @Override
    public final void onHide() {
        // Ends a running animation when the card is hidden. pendingStart is left as it is, so
        // hiding alone never schedules a replay for the next onShow.
        if (this.animator.animator.isRunning()) {
            this.animator.animator.end();
        }
    }
    
    @Override
    public final void setLocationId(int locationId) {
        // refresh runs at once, so the card switches to the new city's data, or to its
        // placeholders, without waiting for onDataChanged.
        this.locationId = locationId;
        this.refresh();
    }
    
    /**
     * titleColor goes to the number, category, keys and values, and bodyColor only to the
     * description. scale multiplies the 40 dp category height and the 12 dp text size of the
     * description, keys and values, set with unit 1, which is dp; the aqi and category text sizes
     * are not touched.
     */
    @Override
    public final void applyStyle(int titleColor, int bodyColor, float scale) {
        ((AppCompatTextView) views.aqiText).setTextColor(titleColor);
        ((AppCompatTextView) views.categoryText).setTextColor(titleColor);
        ((AppCompatTextView) views.descriptionText).setTextColor(bodyColor);
        ((AppCompatTextView) views.keySo2).setTextColor(titleColor);
        ((AppCompatTextView) views.keyPm10).setTextColor(titleColor);
        ((AppCompatTextView) views.keyPm25).setTextColor(titleColor);
        ((AppCompatTextView) views.keyNo2).setTextColor(titleColor);
        ((AppCompatTextView) views.keyCo).setTextColor(titleColor);
        ((AppCompatTextView) views.keyO3).setTextColor(titleColor);
        ((AppCompatTextView) views.valueCo).setTextColor(titleColor);
        ((AppCompatTextView) views.valueNo2).setTextColor(titleColor);
        ((AppCompatTextView) views.valueO3).setTextColor(titleColor);
        ((AppCompatTextView) views.valuePm10).setTextColor(titleColor);
        ((AppCompatTextView) views.valuePm25).setTextColor(titleColor);
        ((AppCompatTextView) views.valueSo2).setTextColor(titleColor);
        ((AppCompatTextView) views.categoryText).getLayoutParams().height = (int) TypedValue.applyDimension(1, scale * 40.0F, ((_HelperRootView) this.views.root).getResources().getDisplayMetrics());
        
        // The height was changed in place above, which does not request a new layout; passing the
        // same params back through setLayoutParams does. Example: scale 1.5 on a screen density of
        // 2.0 gives 60 dp, which is 120 px.
        final AppCompatTextView categoryText = (AppCompatTextView) views.categoryText;
        categoryText.setLayoutParams(categoryText.getLayoutParams());
        
        ((AppCompatTextView) views.descriptionText).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.valueCo).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.valueNo2).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.valueO3).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.valuePm10).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.valuePm25).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.valueSo2).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.keySo2).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.keyPm10).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.keyPm25).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.keyNo2).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.keyCo).setTextSize(1, scale * 12.0F);
        ((AppCompatTextView) views.keyO3).setTextSize(1, scale * 12.0F);
    }
}
