/*
 * Links a horizontal RecyclerView of tabs to a ViewPager2 and an AppBarLayout through callbacks.
 * The pager's scroll updates pagePosition, and onDraw turns it into a rect blended between the
 * current and the next tab. That rect is handed to each IndicatorHelper. Page selection scrolls
 * the strip, and a tap on a tab sets the pager's page. App bar offsets are stored and forwarded to
 * each AppBarScrollHelper.
 */
package fenvaro.lib.weather.ui_component.cos_view.tab_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * A horizontal strip of tabs over a ViewPager2: a tap selects the page, the strip follows the
 * selected page, and the indicator helpers draw behind the tab at the pager's scroll position.
 * The app bar's offset is passed on to the scroll helpers.
 */
public class TabRecyclerView extends RecyclerView {
    public ViewPager2 viewPager;
    /**
     * Fractional page position from the pager that onDraw reads; for example 2.25 while a quarter
     * of the way from page 2 to page 3.
     */
    public float pagePosition;
    /**
     * Last vertical offset reported by the app bar; 0 until the first report.
     */
    public int appBarOffset;
    public final ArrayList<IndicatorHelper> indicatorHelpers = new ArrayList<>();
    public final ArrayList<AppBarScrollHelper> appBarScrollHelpers = new ArrayList<>();
    private final RectF indicatorRect = new RectF();

    public TabRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw by default; without this the indicator would never be drawn.
        setWillNotDraw(false);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setupViewPager(ViewPager2 pager) {
        // Until a pager is set, tab taps are ignored.
        viewPager = pager;
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pagePosition = position + positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Scrolls the strip so the selected page's tab comes into view.
                smoothScrollToPosition(position);
            }
        });
    }

    public <VH extends ViewHolder> void setTabAdapter(final TabListener<VH> listener) {
        setAdapter(new Adapter<VH>() {
            @NonNull
            @Override
            public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return listener.onCreateTabViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(@NonNull final VH holder, int position) {
                listener.onBindTabViewHolder(holder, position);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind, since
                        // items can move after binding; NO_POSITION means the holder is leaving
                        // the adapter.
                        int index = holder.getBindingAdapterPosition();
                        if (viewPager != null && index != NO_POSITION) {
                            viewPager.setCurrentItem(index, true);
                        }
                    }
                });
            }

            @Override
            public void onViewRecycled(@NonNull VH holder) {
                listener.onTabViewRecycled(holder);
            }

            @Override
            public int getItemCount() {
                return listener.getTabCount();
            }
        });
    }

    public void setupAppBarLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout bar, int verticalOffset) {
                appBarOffset = verticalOffset;
                // Helpers are told in the order they were added, along with the bar's current
                // total scroll range; the strip then redraws.
                for (AppBarScrollHelper helper : appBarScrollHelpers) {
                    helper.onOffsetChanged(verticalOffset, bar.getTotalScrollRange());
                }
                invalidate();
            }
        });
    }

    public int getAppBarLayoutOffset() {
        return appBarOffset;
    }

    public void addIndicatorHelper(IndicatorHelper helper) {
        indicatorHelpers.add(helper);
        // Redraws so a new indicator shows at once. By contrast, an AppBarScrollHelper added later
        // hears nothing until the next offset change.
        invalidate();
    }

    public void addAppBarScrollHelper(AppBarScrollHelper helper) {
        appBarScrollHelpers.add(helper);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Example: pagePosition 2.25 gives index 2 and fraction 0.25; with tab 2's left edge at
        // 200 and tab 3's at 320, left becomes 230.
        int index = (int) pagePosition;
        float fraction = pagePosition - index;
        View current = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(index);
        // If the current tab is not laid out, for instance scrolled off the strip, no indicator is
        // drawn this frame.
        if (current == null) {
            return;
        }
        View next = getLayoutManager().findViewByPosition(index + 1);
        float left = current.getLeft();
        float right = current.getRight();
        // On the last tab, or when the next tab is not laid out, the rect stays on the current
        // tab.
        if (next != null) {
            left += (next.getLeft() - left) * fraction;
            right += (next.getRight() - right) * fraction;
        }
        // The top follows the tab's translationY but the bottom does not, so a tab shifted down
        // yields a shorter rect.
        indicatorRect.set(left, current.getTop() + current.getTranslationY(), right, current.getBottom());
        for (IndicatorHelper helper : indicatorHelpers) {
            // indicatorBottom is always passed as 0 from here.
            helper.draw(canvas, indicatorRect, 0);
        }
    }

    public interface TabListener<VH extends ViewHolder> {
        int getTabCount();

        VH onCreateTabViewHolder(ViewGroup parent);

        void onBindTabViewHolder(VH holder, int position);

        void onTabViewRecycled(VH holder);
    }

    /**
     * Draws the selected tab's indicator; the rect is the tab's place at the pager's position.
     */
    public abstract static class IndicatorHelper {
        public abstract void draw(@NonNull Canvas canvas, RectF indicatorRect, int indicatorBottom);
    }

    public abstract static class TabDrawer extends IndicatorHelper {
        public abstract void drawItem(Canvas canvas, RectF rect, int itemHeight);

        @Override
        public void draw(@NonNull Canvas canvas, RectF indicatorRect, int indicatorBottom) {
            // Forwards to drawItem, so the itemHeight it receives is indicatorBottom, which onDraw
            // passes as 0.
            drawItem(canvas, indicatorRect, indicatorBottom);
        }
    }

    /**
     * Told of each app bar offset: 0 when expanded, -totalScrollRange when collapsed.
     */
    public abstract static class AppBarScrollHelper {
        public abstract void onOffsetChanged(int verticalOffset, int totalScrollRange);
    }

    public abstract static class OnTabScrollListener extends AppBarScrollHelper {
        public abstract void onScrolled(int offset, int range);

        @Override
        public void onOffsetChanged(int verticalOffset, int totalScrollRange) {
            // Arguments pass through unchanged, so onScrolled gets the same offset and range as
            // onOffsetChanged.
            onScrolled(verticalOffset, totalScrollRange);
        }
    }
}
