/*
 * Replays the air quality card's animation on click by calling animateTo with the card's current
 * aqi.
 */
package airquality.card;

import android.view.View;

public final class CardClickListener implements View.OnClickListener {
    public final AirQualityCard card;
    
    public CardClickListener(AirQualityCard card) {
        this.card = card;
    }
    
    @Override
    public final void onClick(View v) {
        card.animateTo(card.aqi);
    }
}
