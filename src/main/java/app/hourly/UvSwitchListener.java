/*
 * Switches the UV curve row between its two recycler views when the switch changes, and swaps the
 * switch thumb between its hourly and daily icons. The row is reached through the fragment's
 * binding, which must exist by the time the switch fires.
 */
package app.hourly;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CurveBinding;

import weather.radar.live.R;

/**
 * The UV row's switch: off shows the daily curve, on the hourly one.
 */
public final class UvSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TrendFragment fragment;

    public UvSwitchListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unlike the rain listener, this row binding sits in the fragment binding's switchRecycler
        // field; when checked, the row's switchRecycler shows with the hourly thumb.
        CurveBinding row = (CurveBinding) fragment.binding.switchRecycler;
        ((RecyclerView) row.recyclerView).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        ((RecyclerView) row.switchRecycler).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        ((SwitchCompat) row.switchCompat).setThumbResource(isChecked
                ? R.drawable.ic_ac_curve_switch_uv_index_h : R.drawable.ic_ac_curve_switch_uv_index_d);
    }
}
