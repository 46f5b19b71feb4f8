/*
 * Animator target for the second number phase. It shows aqi - 8 plus 8 times fraction, which
 * reaches card.aqi at fraction 1.
 */
package airquality.card;

import androidx.appcompat.widget.AppCompatTextView;

import app.pro.AnimationDriver;
import app.model.AirQuality;

/**
 * 减速由 (card.aqi - 8.0) 增长到 card.aqi 过程中显示的数字动画
 */
public final class DecelTempAnimator extends AnimationDriver.AnimationTarget {
    public final AirQualityCard card;
    public float lastFraction = 0.0f;
    
    
    public DecelTempAnimator(AirQualityCard card) {
        this.card = card;
    }
    
    @Override
    public void applyProgress(float fraction) {
        // 进度未变化时跳过
        if (lastFraction == fraction) {
            return;
        }
        lastFraction = fraction;
        
        // Example: aqi 58 at fraction 0.25 gives 50 + 2 = 52. A repeated fraction, including a
        // first call with 0, writes nothing.
        double temp = (card.aqi - 8.0) + 8.0F * fraction;
        ((AppCompatTextView) card.views.aqiText).setText(AirQuality.format(temp));
    }
    
}
