/*
 * Animator target that fills the card's dash view from 0 to card.aqi, blending its color from a
 * fixed start color toward AirQuality.getColor(card.aqi).
 */
package airquality.card;

import fenvaro.lib.weather.ui_helper.cos_view._DashBridgeView;
import app.pro.AnimationDriver;
import androidx.core.graphics.ColorUtils;
import app.model.AirQuality;

/**
 * 动画过程中，_DashBridgeView 的进度由0增长到aqi，颜色由起始色渐变到aqi对应的颜色
 */
public final class DashBridgeAnimator extends AnimationDriver.AnimationTarget {
    public final AirQualityCard card;
    
    public DashBridgeAnimator(AirQualityCard card) {
        this.card = card;
    }
    
    @Override
    public void applyProgress(float fraction) {
        int startColor = 0xFF1BD49C;
        int color = ColorUtils.blendARGB(startColor, AirQuality.getColor(card.aqi), fraction);
        
        _DashBridgeView dashBridge = (_DashBridgeView) card.views.dashBridge;
        
        dashBridge.setColor(color, AirQualityCard.placeholderColor);
        // The scale maximum is aqi + 100, but at least 500. For example, aqi 450 at fraction 0.5
        // gives progress 225 of 550.
        dashBridge.setProgress(card.aqi * fraction, Math.max(card.aqi + 100.0, 500.0));
    }
}
