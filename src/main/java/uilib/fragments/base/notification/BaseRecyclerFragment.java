/*
 * Shows the two notification themes as radio rows in a RecyclerView. A row's position is the theme
 * value kept by DeviceUtils.ThemeSettings. A tap stores that position, rebinds every row so only
 * the new pick stays checked, and then calls the subclass's requestWeatherUpdate. Subclasses
 * supply that callback and an optional divider.
 */
package uilib.fragments.base.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import settings.DeviceUtils;

import weather.radar.live.R;

/**
 * The notification theme list: one row per theme; picking one stores it and asks for the
 * notification to be drawn again.
 */
public abstract class BaseRecyclerFragment extends Fragment {
    public abstract void requestWeatherUpdate();

    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Position in this array is the stored theme value: 0 is light and 1 is dark. Adding a
        // theme here adds a row and a new stored value.
        final int[] names = {R.string.w_Settings_notification_theme_light, R.string.w_Settings_notification_theme_dark};
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_notification_theme, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (getItemDecoration() != null) {
            list.addItemDecoration(getItemDecoration());
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The item layout's root must be a RadioButton, because onBindViewHolder casts
                // itemView to one.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragment_notification_theme_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RadioButton row = (RadioButton) holder.itemView;
                row.setText(names[position]);
                row.setChecked(DeviceUtils.ThemeSettings.getNotificationTheme() == position);
                row.setOnClickListener(v -> {
                    // The holder's position is read when the click happens, not when the row was
                    // bound. A row that has moved since binding still stores its own theme.
                    DeviceUtils.ThemeSettings.setNotificationTheme(holder.getBindingAdapterPosition());
                    // Rebinding all rows clears the check on the row that was picked before.
                    notifyDataSetChanged();
                    requestWeatherUpdate();
                });
            }

            @Override
            public int getItemCount() {
                return names.length;
            }
        });
        return list;
    }
}
