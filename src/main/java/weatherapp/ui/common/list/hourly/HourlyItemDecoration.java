/*
 * Draws in onDraw, so each line sits beneath the rows' content. One Paint, set up once in the
 * constructor, serves every line.
 */
package weatherapp.ui.common.list.hourly;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin divider under each row of the hourly list but the last.
 */
public class HourlyItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();

    public HourlyItemDecoration(Context context) {
        paint.setColor(0x33FFFFFF);
        // 0.5 dp is converted to pixels for this screen, e.g. 1 px at density 2.
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding the translation keeps the line on its row while the row is animated.
            float y = child.getBottom() + child.getTranslationY();
            canvas.drawLine(child.getLeft(), y, child.getRight(), y, paint);
        }
    }
}
