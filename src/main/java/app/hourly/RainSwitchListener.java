/*
 * Switches the precipitation curve row between its two recycler views when the switch changes,
 * hiding one and showing the other. It also swaps the switch thumb icon to match. The row is
 * reached through the fragment's binding, so that binding must exist by the time the switch fires.
 */
package app.hourly;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.CurveBinding;

import weather.radar.live.R;

/**
 * The precipitation row's switch: off shows the amount curve, on the probability curve.
 */
public final class RainSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final TrendFragment fragment;

    public RainSwitchListener(TrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The row binding sits in the fragment binding's recyclerView field; when checked, the
        // row's recyclerView hides, switchRecycler shows and the percent thumb is set.
        CurveBinding row = (CurveBinding) fragment.binding.recyclerView;
        ((RecyclerView) row.recyclerView).setVisibility(isChecked ? View.GONE : View.VISIBLE);
        ((RecyclerView) row.switchRecycler).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        ((SwitchCompat) row.switchCompat).setThumbResource(isChecked
                ? R.drawable.ic_ac_curve_switch_prec_percent : R.drawable.ic_ac_curve_switch_prec_mm);
    }
}
