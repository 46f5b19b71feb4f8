package fenvaro.app.weather.app_base.cos_view.curve;

import java.util.ArrayList;
import java.util.List;

/**
 * The values of one curve: one per item, placed between the given max (top) and min (bottom).
 */
public abstract class CurveViewHelper<T> {
    private final ArrayList<Float> values = new ArrayList<>();
    private float max;
    private float min;

    public abstract float getItemValue(T item);

    /**
     * Replaces all values. max and min are taken as given rather than from the list, so values
     * outside them yield fractions below 0 or above 1.
     */
    public void setItemList(List<T> list, float max, float min) {
        values.clear();
        for (T item : list) {
            values.add(getItemValue(item));
        }
        this.max = max;
        this.min = min;
    }

    /**
     * Throws for any position outside 0 .. size() - 1.
     */
    public float getValue(int position) {
        return values.get(position);
    }

    /**
     * The value at the given fraction of the height: 0 is min, 1 is max.
     */
    public float getValueAtHeightPer(float per) {
        return min + (max - min) * per;
    }

    /**
     * The fraction of the height of the item's value: 0 at min, 1 at max.
     */
    public float getHeightPer(int position) {
        // Equal max and min would divide by zero, so every item is put at the middle instead. For
        // example, min 10, max 30 and value 25 give 0.75.
        return max == min ? 0.5f : (getValue(position) - min) / (max - min);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int size() {
        return values.size();
    }
}
