/*
 * Builds the city search screen on the fields of CitySearchActivityBase. The layout is inflated
 * first, then the base's view fields, folder target and result adapter are filled, then listener
 * objects that each receive this activity are attached. updateCityView runs last, once every field
 * it may read is set. Loading feedback uses one progress dialog made on first need and hidden
 * rather than dismissed, so later calls show the same instance again.
 */
package fenvaro.app.weather.weather_14.fragment.city_management;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CitySearchClearListener;
import app.base.CitySearchClickListener;
import app.base.CitySearchEditorListener;
import app.base.CitySearchScrollListener;
import app.base.CitySearchTextWatcher;
import cities.ui.CitySearchAdapter;
import dialog.ProgressDialog;
import fenvaro.lib.weather.base.base_activity.CitySearchActivityBase;

import weather.radar.live.R;

/**
 * City search screen: top cities, filtering as the user types, keyword search on the server and
 * the folder of the bundled city tree; a picked city is added and the screen closes.
 */
public final class CitySearchActivity extends CitySearchActivityBase {
    /**
     * Null until the first showLoading, then kept so each later call reuses it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        folderActivityClass = CityFolderActivity.class;
        searchEditText = findViewById(R.id.ac_search_EditText);
        clearButton = findViewById(R.id.ac_search_iv_clear);
        cityFolderView = findViewById(R.id.ac_search_div_folder);
        cityNameView = findViewById(R.id.ac_search_tv_folder);

        RecyclerView recyclerView = findViewById(R.id.ac_search_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new CitySearchAdapter(this, recyclerView);
        recyclerView.setAdapter(resultAdapter);
        recyclerView.addOnScrollListener(new CitySearchScrollListener(this));

        searchEditText.addTextChangedListener(new CitySearchTextWatcher(this));
        searchEditText.setOnEditorActionListener(new CitySearchEditorListener(this));
        clearButton.setOnClickListener(new CitySearchClearListener(this));
        findViewById(R.id.ac_search_iv_search).setOnClickListener(new CitySearchClickListener(this));
        findViewById(R.id.toolbar_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateCityView();
    }

    @Override
    public void onSearchTriggered() {
        // Dispatching the IME search action runs the editor listener set in onCreate, so a search
        // started here takes the same path as the keyboard's search key.
        searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    public void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.messageView.setText(message);
        progressDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (progressDialog != null) {
            // With no earlier showLoading there is no dialog, so this does nothing.
            progressDialog.hide();
        }
    }
}
