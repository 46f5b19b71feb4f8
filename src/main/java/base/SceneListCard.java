/*
 * Rebuilds its whole list on each refresh. setLocationId, applyStyle and a matching onDataChanged
 * all call refresh. refresh inflates fresh rows from getLines and asks the city for an update
 * while it still lacks data under dataFlag.
 */
package base;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.List;

import app.data.CityRepository;
import app.data.WeatherData;

import weather.radar.live.R;

/**
 * Scene body that lists, scrolling, one line of text per item of one kind of the city's data; while the city
 * has none of it cached, it shows "--" and asks for an update.
 */
public abstract class SceneListCard extends BaseCard {
    public final LinearLayout listView;
    public final int dataFlag;
    public int locationId;
    public int titleColor;
    public float scale = 1.0F;

    /**
     * The scroll view is inflated unattached and then added by hand, so it becomes both a child of
     * root and the card's contentView. titleColor starts as the main white text color until
     * applyStyle sets it.
     */
    public SceneListCard(FrameLayout root, int dataFlag) {
        this.dataFlag = dataFlag;
        titleColor = ContextCompat.getColor(root.getContext(), R.color.text_color_main_white);
        View scrollView = LayoutInflater.from(root.getContext()).inflate(R.layout.scene_list_card, root, false);
        listView = scrollView.findViewById(R.id.scene_list);
        root.addView(scrollView);
        setContentView(scrollView);
    }

    /**
     * The lines to show for the city, one per item.
     */
    public abstract List<String> getLines(WeatherData weatherData);

    public final void refresh() {
        listView.removeAllViews();
        WeatherData weatherData = CityRepository.findCityById(locationId);
        List<String> lines = weatherData == null ? null : getLines(weatherData);
        if (lines == null || lines.isEmpty()) {
            addLine("--");
        } else {
            for (String line : lines) {
                addLine(line);
            }
        }
        // This runs after the rows are drawn, so "--" or stale lines stay shown while the update
        // is asked for; a city with nothing missing asks for none.
        if (weatherData != null && weatherData.getMissingFlags(dataFlag) != 0) {
            weatherData.requestUpdate(new int[0], dataFlag);
        }
    }

    public final void addLine(String text) {
        AppCompatTextView line = (AppCompatTextView) LayoutInflater.from(listView.getContext())
                .inflate(R.layout.item_scene_list_line, listView, false);
        line.setText(text);
        line.setTextColor(titleColor);
        // Scales the pixel size that the row layout gave, so 40px at scale 1.25 becomes 50px. Rows
        // are fresh on each refresh, so the scaling never compounds.
        line.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale * line.getTextSize());
        listView.addView(line);
    }

    @Override
    public void onDataChanged(int locationId, int dataKey, boolean requestFailed) {
        // This is a bitmask filter: with dataFlag 4, a dataKey of 6 matches (6 & 4 = 4) and a
        // dataKey of 3 does not.
        if (locationId == this.locationId && (dataKey & dataFlag) != 0) {
            refresh();
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void setLocationId(int locationId) {
        this.locationId = locationId;
        refresh();
    }

    @Override
    public void applyStyle(int titleColor, int bodyColor, float scale) {
        this.titleColor = titleColor;
        this.scale = scale;
        refresh();
    }
}
