package card;

import app.card.WeatherListPage;
import fenvaro.lib.weather.ui_component.cos_view.nest_scroll.SwipeRefreshConstrainLayout;

/**
 * Holder of the page-side trigger that the pull-to-refresh layout reports to.
 */
public final class CardHolder {

    /**
     * Ties a page's pull-to-refresh layout to the page that owns it.
     */
    public static final class UpdateTriggerImpl implements SwipeRefreshConstrainLayout.OnTriggerUpdateListener {
        /**
         * The page this trigger reports to, fixed at construction.
         */
        public final WeatherListPage owner;

        public UpdateTriggerImpl(WeatherListPage owner) {
            this.owner = owner;
        }
    }
}
