package app.hourly;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.pro.ViewPool;

import weather.radar.live.R;

/**
 * Pool of day-and-night detail pages, keeping up to 5 of them. Each new page gets one item per
 * detail, taken from the owner's item pool.
 */
public final class DailyDetailsPage extends ViewPool {
    public final DailyDetailsFragment owner;

    public DailyDetailsPage(DailyDetailsFragment owner, ViewGroup pool) {
        super(R.layout.fragment_daily_details_page,
              pool, 5);

        this.owner = owner;

    }

    @Override
    public final View create() {
        View page = super.create();

        View dayDiv = page.findViewById(R.id.fragment_daily_details_page_day);
        LinearLayout dayRow = dayDiv.findViewById(R.id.fg_daily_div_item);

        // Each row is filled from the owner's lists when the page is created. The number of items
        // is fixed at that point and is not changed later.
        for (int i = 0; i < owner.dayDetails.size(); i++) {
            View item = owner.viewPool.get();
            AppCompatImageView icon = item.findViewById(R.id.fragment_daily_details_item_iv_icon);
            icon.setImageResource(owner.dayDetails.get(i).iconRes);
            dayRow.addView(item);
        }

        View nightDiv = page.findViewById(R.id.fragment_daily_details_page_night);
        LinearLayout nightRow = nightDiv.findViewById(R.id.fg_daily_div_item);

        // The night row is built the same way, and shares the same item pool as the day row.
        for (int i = 0; i < owner.nightDetails.size(); i++) {
            View item = owner.viewPool.get();
            AppCompatImageView icon = item.findViewById(R.id.fragment_daily_details_item_iv_icon);
            icon.setImageResource(owner.nightDetails.get(i).iconRes);
            nightRow.addView(item);
        }

        return page;
    }
}
