/*
 * Abstract row holder for city lists. It records the shared device timestamp at creation so that
 * consumeChange reports true once for each new timestamp value. Subclasses supply binding, offset,
 * layout mode, selection and item kind.
 */
package app.base;

import android.view.View;

import app.data.WeatherData;
import settings.DeviceUtils;

import ui.list.DataViewHolder;

public abstract class CityViewHolder extends DataViewHolder {

    public static final int DEFAULT_ZERO = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Starts at the current timestamp, so a new holder reports no change until the shared value
     * moves.
     */
    public long lastUpdateTime;

    public CityViewHolder(View itemView) {
        super(itemView);
        this.lastUpdateTime = DeviceUtils.DeviceInfo.currentTime;
    }


    public abstract void bind(WeatherData data);

    public abstract void setOffset(int offset);

    public abstract void setLayoutMode(int mode);

    public abstract void setSelectedState(boolean selected);

    public abstract int getItemKind();

    // Returns true once for each new value of the shared timestamp
    public final boolean consumeChange() {
        long now = DeviceUtils.DeviceInfo.currentTime;
        if (lastUpdateTime != now) {
            lastUpdateTime = now;
            return true;
        }
        return false;
    }

    /**
     * Immutable wrapper for a single int position.
     */
    public static final class PositionHolder {
        public final int value;

        public PositionHolder(int value) {
            this.value = value;
        }
    }
}
