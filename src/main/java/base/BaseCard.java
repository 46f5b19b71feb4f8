package base;

import android.view.View;

import app.drawable.AppPrefs;

/**
 * Body of one scene inside a container, driven by a LayoutAnimator: it is told its city, its text
 * style, when it is shown or hidden, and when a city's data changed.
 */
public abstract class BaseCard implements AppPrefs.UpdateListener {
    public View contentView;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean visible = false;

    public final void setContentView(View view) {
        this.contentView = view;
    }

    /**
     * Final, so subclasses react through onDataChanged. Repository updates arrive there as not
     * failed, and the added flag is dropped.
     */
    @Override
    public final void onCityUpdated(int cityId, int updateTypeFlags, boolean added) {
        onDataChanged(cityId, updateTypeFlags, false);
    }

    /**
     * dataKey is a bit mask of data kinds, tested against each card's own flag.
     */
    public abstract void onDataChanged(int locationId, int dataKey, boolean requestFailed);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void setLocationId(int locationId);

    public abstract void applyStyle(int titleColor, int bodyColor, float scale);
}
