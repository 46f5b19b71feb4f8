/*
 * Builds two horizontal lists in an activity, lays them out by hand at 400 by 100 px each, and
 * registers both with ScrollSyncGroup. The test then scrolls the first list and checks that the
 * second has the same horizontal offset. Registering the second list twice also checks that the
 * group keeps one entry per list.
 */
package app.weather.scroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The source preview keeps its three horizontal lists at the same scroll position. */
@RunWith(RobolectricTestRunner.class)
public class ScrollSyncGroupTest {

    /**
     * Each list shows 24 items of 100 px, 2400 px of content in a 400 px view, so a 1000 px scroll
     * stays inside its range.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                return 24;
            }
        });
        return view;
    }

    @Test
    public void scrollingOneListMovesTheOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView first = list(activity);
        RecyclerView second = list(activity);
        root.addView(first, new LinearLayout.LayoutParams(400, 100));
        root.addView(second, new LinearLayout.LayoutParams(400, 100));
        activity.setContentView(root);
        // Measuring and laying out by hand gives the lists a size and children before scrollBy
        // runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 200);

        ScrollSyncGroup group = new ScrollSyncGroup();
        group.register(first);
        group.register(second);
        group.register(second);
        // The duplicate register of the second list must leave the count at 2.
        assertEquals(2, group.scrollers.size());

        first.scrollBy(1000, 0);
        // The offset must be above zero first, so the equality below cannot pass as 0 equals 0.
        assertTrue(first.computeHorizontalScrollOffset() > 0);
        assertEquals(first.computeHorizontalScrollOffset(), second.computeHorizontalScrollOffset());
    }
}
