/*
 * Builds a dialog from the caller-filled items, selectedType and callback. onCreateDialog inflates
 * one thumbnail row per layer into a vertical list and marks the row whose type matches. A tap
 * passes that layer to the callback and then closes the dialog.
 */
package app.radar.layers;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import weather.radar.live.R;

/**
 * Lists the map layers with their thumbnails; the selected type is marked, and a tap hands the
 * layer to the callback and closes the dialog.
 */
public class LayerDialog extends DialogFragment {
    /**
     * These are read once, when the dialog is created, so set them before showing it; later
     * changes do not redraw the rows.
     */
    public final ArrayList<LayerItem> items = new ArrayList<>();
    public String selectedType;
    public LayerSelectCallback callback;

    public interface LayerSelectCallback {
        void onLayerSelected(LayerItem item);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View view = inflater.inflate(R.layout.dialog_radar_layers, null, false);
        LinearLayout list = view.findViewById(R.id.radar_layers_list);
        for (final LayerItem item : items) {
            View row = inflater.inflate(R.layout.item_radar_layer, list, false);
            // Glide.with(this) ties the thumbnail load to this fragment's lifecycle, so a load
            // still running is cancelled when the fragment is destroyed.
            Glide.with(this).load(item.bg).into((ImageView) row.findViewById(R.id.radar_layer_iv_thumb));
            ((TextView) row.findViewById(R.id.radar_layer_tv_name)).setText(item.name);
            // A null selectedType leaves every row unselected.
            row.setSelected(item.type.equals(selectedType));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onLayerSelected(item);
                    // The dialog closes even when no callback is set.
                    dismiss();
                }
            });
            list.addView(row);
        }
        return new AlertDialog.Builder(requireContext()).setView(view).create();
    }
}
