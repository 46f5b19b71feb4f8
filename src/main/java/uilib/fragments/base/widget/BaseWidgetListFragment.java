/*
 * Lists the app's widget kinds and lets the user pin one to the home screen. kinds and names are
 * parallel arrays indexed by adapter position: the auto widget comes first, then the 5x2 metal
 * style. Each bound row gets its name and an add button. The button's click asks AppWidgetManager
 * to pin the provider class for that position. Subclasses supply the two provider classes and an
 * optional divider.
 */
package uilib.fragments.base.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ixsanix.lib.appwidget.widgetauto.WidgetAutoImp;
import ixsanix.lib.appwidget.widgetstyle5x2.WidgetStyle5x2Imp;

import weather.radar.live.R;

/**
 * The widget gallery: one row per widget kind of the app, each with a button that asks the
 * launcher to place it (the launcher then opens the kind's config screen).
 */
public abstract class BaseWidgetListFragment extends Fragment {
    public abstract <T extends WidgetStyle5x2Imp> Class<T> getStyle5x2WidgetClass();

    public abstract <T extends WidgetAutoImp> Class<T> getAutoWidgetClass();

    public abstract RecyclerView.ItemDecoration getItemDecoration();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must stay in the same order and length as names. getItemCount uses kinds.length, so a
        // shorter names array would throw on bind.
        final Class<?>[] kinds = {getAutoWidgetClass(), getStyle5x2WidgetClass()};
        final int[] names = {R.string.co_widget_auto, R.string.co_metal_style};
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_widget_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (getItemDecoration() != null) {
            list.addItemDecoration(getItemDecoration());
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_widget_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.item_widget_list_tv_name)).setText(names[position]);
                // Built on each bind from the class at this position, and captured by the click
                // listener below.
                final ComponentName provider = new ComponentName(row.getContext(), kinds[position]);
                row.findViewById(R.id.item_widget_list_btn_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppWidgetManager manager = AppWidgetManager.getInstance(v.getContext());
                        // Pinning needs launcher support. Where the launcher lacks it, the tap
                        // does nothing.
                        if (manager.isRequestPinAppWidgetSupported()) {
                            // No extras and no success callback are passed.
                            manager.requestPinAppWidget(provider, null, null);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return kinds.length;
            }
        });
        return list;
    }
}
