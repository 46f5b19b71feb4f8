/*
 * Inflates item views without attaching them, and offers a time-based guard against repeated
 * calls.
 */
package app.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


public final class ViewInflater {
    // 上次调用时间
    public static long lastCallTime = 0;

    public static View inflate(LayoutInflater inflater, ViewGroup parent, int resId) {
        if (parent instanceof RecyclerView) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) parent).getLayoutManager();
            if (layoutManager == null) {
                throw new IllegalStateException("RecyclerView必须先设置LayoutManager再缓存item");
            }
        }

        // attachToRoot is false, so the parent only supplies layout params and the caller must add
        // the view itself.
        View view = inflater.inflate(resId, parent, false);

        return view;
    }

    // 距上次调用不足 300ms 时返回 true
    public static boolean isRapidCall() {
        long now = System.currentTimeMillis();
        long gap = now - lastCallTime;
        if (gap < 300 && gap > 0) {
            return true;
        }

        // The timestamp moves only on accepted calls. With calls at 1000, 1200 and 1350 ms, the
        // second is rapid and the third (350 ms after 1000) is not.
        lastCallTime = now;
        return false;
    }
}
