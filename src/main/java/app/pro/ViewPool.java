/*
 * Pools pre-inflated views of one layout for a given parent, created through ViewInflater.
 */
package app.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewPool extends ObjectPool<View> {
    public final int layoutRes;
    public final ViewGroup parent;
    public final LayoutInflater inflater;

    public ViewPool(int layoutResId, ViewGroup parent, int preCreateSize) {
        this.layoutRes = layoutResId;
        this.parent = parent;

        inflater = LayoutInflater.from(parent.getContext());
        if (preCreateSize < 1) {
            preCreateSize = 1;
        }
        // At least one view is requested. When this runs on the main thread, the views are
        // inflated later on the pool's background path.
        prepare(preCreateSize);
    }

    @Override
    public View create() {
        return ViewInflater.inflate(inflater, parent, layoutRes);
    }
}
