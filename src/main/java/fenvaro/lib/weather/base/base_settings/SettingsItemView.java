/*
 * The constructor calls getTitle, getChoices and getSelected through refresh before any subclass
 * constructor body or field initializer runs. Overrides must therefore answer from static state or
 * the context only. The value text always comes from getSelected used as an index into getChoices.
 * Rows without a choice list return null choices and may override onClick.
 */
package fenvaro.lib.weather.base.base_settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import weather.radar.live.R;

/**
 * One row of the settings page: a title and the current value. A tap offers the item's choices
 * and writes the picked one through onSelected.
 */
public abstract class SettingsItemView extends LinearLayout implements View.OnClickListener {
    public final TextView titleView;
    public final TextView valueView;

    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.settings_item, this, true);
        titleView = findViewById(R.id.settings_item_tv_title);
        valueView = findViewById(R.id.settings_item_tv_value);
        // A title of 0 means there is no string resource, and the title is left for setText.
        if (getTitle() != 0) titleView.setText(getTitle());
        setOnClickListener(this);
        refresh();
    }

    public abstract int getTitle();

    public abstract String[] getChoices();

    public abstract int getSelected();

    public abstract void onSelected(int which);

    public void setText(int title, String value) {
        titleView.setText(title);
        valueView.setText(value);
    }

    public final void refresh() {
        String[] choices = getChoices();
        int selected = getSelected();
        // Null choices or an index outside the list give empty text; for example, getSelected -1
        // on a two-entry list shows nothing.
        valueView.setText(choices != null && selected >= 0 && selected < choices.length ? choices[selected] : "");
    }

    public final Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found, and returns null when the
        // chain ends without one.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public void onClick(View v) {
        String[] choices = getChoices();
        if (choices == null) return;
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(choices, getSelected(), (dialog, which) -> {
                    dialog.dismiss();
                    // The choice is written before refresh, so the value text shows what
                    // getSelected now reads back.
                    onSelected(which);
                    refresh();
                })
                .show();
    }
}
