/*
 * Lets the user walk down the city tree from CitySearchActivityBase.currentCity, one list per
 * level, and pick a city. path is the stack of opened nodes: open pushes a node and fills the
 * list, and back pops one level by reopening the parent, or closes the screen at the root. Picking
 * a city stores it in pendingCity, sets RESULT_OK and finishes. With no current city the screen
 * closes at once.
 */
package fenvaro.app.weather.weather_14.fragment.city_management;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.CityData;
import app.data.CityNode;
import fenvaro.lib.weather.base.base_activity.CityFolderActivityBase;
import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;
import ui.list.DataViewHolder;
import ui.list.SimpleDataAdapter;

import java.util.ArrayList;

import weather.radar.live.R;

/**
 * Drills down the bundled city tree of the search screen: a folder opens its sub-folders and
 * cities; a city is handed back through pendingCity.
 */
public final class CityFolderActivity extends CityFolderActivityBase {
    /**
     * The opened nodes from the root down; the last entry is always the node being shown.
     */
    public final ArrayList<CityNode> path = new ArrayList<>();
    public AppCompatTextView titleView;
    /**
     * Items are CityNode folders or CityData cities; any other type would fail the cast in
     * onBindViewHolder.
     */
    public final SimpleDataAdapter<Object> adapter = new SimpleDataAdapter<Object>() {
        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.fragment_city_search_item, parent, false);
            DataViewHolder holder = new DataViewHolder(itemView, R.id.ac_search_item_tv_name, R.id.ac_search_item_tv_sub);
            holder.setItemClickListener(itemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, int position) {
            Object item = getItem(position);
            // The tag carries the item to the click listener, which picks its action by the item's
            // type.
            holder.tag = item;
            AppCompatTextView name = holder.findView(R.id.ac_search_item_tv_name);
            AppCompatTextView sub = holder.findView(R.id.ac_search_item_tv_sub);
            if (item instanceof CityNode) {
                CityNode node = (CityNode) item;
                name.setText(node.name);
                // The second line shows how many cities sit directly in the folder.
                sub.setText(String.valueOf(node.items.size()));
            } else {
                CityData city = (CityData) item;
                name.setText(city.cityName);
                sub.setText(city.adminName + "," + city.countryName);
            }
        }
    };

    public final DataViewHolder.OnItemClickListener itemClickListener = new DataViewHolder.OnItemClickListener() {
        @Override
        public void onItemClick(DataViewHolder holder) {
            if (holder.tag instanceof CityNode) {
                open((CityNode) holder.tag);
            } else if (holder.tag instanceof CityData) {
                // pendingCity holds the choice, and RESULT_OK marks that one was made.
                pendingCity = (CityData) holder.tag;
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_folder);
        titleView = findViewById(R.id.toolbar_tv_title);
        RecyclerView recyclerView = findViewById(R.id.ac_search_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.toolbar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Checked after the views are set up; with no node to start from, the screen closes.
        if (CitySearchActivityBase.currentCity == null) {
            finish();
            return;
        }
        open(CitySearchActivityBase.currentCity);
    }

    /**
     * Shows a folder: its sub-folders first, then, at the last level, its cities.
     */
    public void open(CityNode node) {
        path.add(node);
        titleView.setText(node.name);
        // A node with sub-folders lists only them; its cities are listed only when it has none.
        ArrayList<Object> items = new ArrayList<>(node.children.values());
        if (items.isEmpty()) {
            items.addAll(node.items);
        }
        adapter.setItems(items);
    }

    @Override
    public void onBackPressed() {
        // With [A, B, C] in path, C is removed, then B is removed and reopened by open, which adds
        // it back, leaving [A, B] with B shown.
        if (path.size() > 1) {
            path.remove(path.size() - 1);
            open(path.remove(path.size() - 1));
        } else {
            // At the root, back closes the screen without setting a result here.
            super.onBackPressed();
        }
    }
}
