package app.radar.layers;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the map layers with their thumbnails; the selected type is marked, and a tap hands the
 * layer to the callback and closes the dialog.
 */
public class LayerDialog extends DialogFragment {
    public final ArrayList<LayerItem> items = new ArrayList<>();
    public String selectedType;
    public LayerSelectCallback callback;

    public interface LayerSelectCallback {
        void onLayerSelected(LayerItem item);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (final LayerItem item : items) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(size / 3, size / 6, size / 3, size / 6);
            ImageView thumb = new ImageView(requireContext());
            Glide.with(this).load(item.bg).into(thumb);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(requireContext());
            name.setText(item.name);
            name.setPadding(size / 3, 0, 0, 0);
            row.addView(name);
            row.setSelected(item.type.equals(selectedType));
            row.setBackgroundColor(row.isSelected() ? 0x332196F3 : 0x00000000);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onLayerSelected(item);
                    dismiss();
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(list);
        return new AlertDialog.Builder(requireContext()).setView(scroll).create();
    }
}
