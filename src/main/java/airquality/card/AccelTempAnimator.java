/*
 * Animator target for the first number phase. It writes (card.aqi - 8) times fraction to the aqi
 * text and skips a fraction equal to the last one.
 */
package airquality.card;

import androidx.appcompat.widget.AppCompatTextView;

import app.pro.AnimationDriver;
import app.model.AirQuality;

/**
 * 加速由0增长到 (card.aqi - 8.0) 过程中显示的数字动画
 */
public final class AccelTempAnimator extends AnimationDriver.AnimationTarget {
    public final AirQualityCard card;
    public float lastFraction = 0.0f;
    
    public AccelTempAnimator(AirQualityCard card) {
        this.card = card;
    }
    
    @Override
    public void applyProgress(float fraction) {
        // 进度未变化时跳过
        if (lastFraction == fraction) {
            return;
        }
        lastFraction = fraction;
        
        // Example: aqi 58 at fraction 0.5 formats 25.0.
        double temp = (card.aqi - 8.0) * fraction;
        ((AppCompatTextView) card.views.aqiText).setText(AirQuality.format(temp));
    }
}
