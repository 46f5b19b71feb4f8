package widget;

import android.util.SparseArray;
import android.view.View;

import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButton;

/**
 * Single-choice group of tick radio buttons keyed by int. A tap on a button's area reports its key
 * through onTick; select only moves the tick and never calls onTick.
 */
public abstract class TickRadioGroup {
    public final SparseArray<TickRadioButton> buttons = new SparseArray<>();
    /**
     * -1 means nothing is selected, as long as no button uses -1 as its key.
     */
    public int selected = -1;

    public abstract void onTick(int key);

    public void addOption(int key, TickRadioButton button, View area) {
        buttons.put(key, button);
        button.setTickRadioButtonGroup(this);
        // A button added after select still shows the current choice.
        button.setChecked(key == selected);
        // A tap only reports the key. The tick moves only when the subclass calls select. A null
        // area leaves the button with no tap handling from this group.
        if (area != null) area.setOnClickListener(v -> onTick(key));
    }

    public void select(int key) {
        selected = key;
        for (int i = 0; i < buttons.size(); i++) {
            // Unticks every button except the one under key. An unknown key leaves none ticked.
            buttons.valueAt(i).setChecked(buttons.keyAt(i) == key);
        }
    }
}
