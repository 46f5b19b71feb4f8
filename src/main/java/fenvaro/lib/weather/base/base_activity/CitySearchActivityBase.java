/*
 * Base for the city search screen. onCreate hands the search listener and the city-tree listener
 * to the shared executor through weak references. The city-tree result fills the static
 * currentCity and the folder view, and tapping that view opens folderActivityClass for result 101.
 * When that screen returns a pending city, refreshCity cancels any running task, shows loading and
 * starts a weather update that reports to updateListener. Subclasses supply the views, the loading
 * UI and the search trigger, and onDestroy cancels the pending task and resets currentCity.
 */
package fenvaro.lib.weather.base.base_activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.data.AddSearchListenerTask;
import app.data.CityData;
import app.data.CityNode;
import app.data.CityRepository;
import app.data.CityTreeLoader;
import app.data.WeatherDataConfig;
import res.Strings;
import executor.TaskExecutor;
import ui.list.DataAdapter;
import app.pro.ViewInflater;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索城市UI
 */
public abstract class CitySearchActivityBase extends AppCompatActivity {

    public AppCompatImageView clearButton;
    public AppCompatEditText searchEditText;
    public DataAdapter<CityData, ?> resultAdapter;
    /**
     * 当前文件夹
     */
    public static CityNode currentCity;
    public Toast toast;

    /**
     * The string currently being searched; SearchResultCallback accepts results only while it
     * equals the result's string, then sets it to null.
     */
    public String query;

    /**
     * 匹配结果集合
     */
    public final ArrayList<CityData> cities = new ArrayList<>();

    public Class<? extends CityFolderActivityBase> folderActivityClass;
    public View cityFolderView;
    public AppCompatTextView cityNameView;
    public CityData selectedCity;
    public CityRepository.SearchTask pendingRequest;

    /**
     * Replaces the contents of cities on every result, but puts them in the adapter only while the
     * search box is empty, so a list built from typed text is not overwritten.
     */
    public final CityRepository.CityLookup.SearchResultListener searchCallback
            = new CityRepository.CityLookup.SearchResultListener() {
        @Override
        public void onResult(String query, ArrayList<CityData> cities) {
            CitySearchActivityBase.this.cities.clear();
            CitySearchActivityBase.this.cities.addAll(cities);
            final CityNode folder = currentCity;
            if (resultAdapter != null) {
                AppCompatEditText editText = searchEditText;
                if (editText != null && TextUtils.isEmpty(editText.getText())) {
                    resultAdapter.setItems(CitySearchActivityBase.this.cities);
                }
            }
        }
    };

    public final CityRepository.CityLookup.CityResultListener cityListener = new CityRepository.CityLookup.CityResultListener() {
        @Override
        public void onCityResult(CityNode folder) {
            // Only the first non-null folder is kept: once currentCity is set, later results are
            // ignored until onDestroy clears it again.
            if (!isFinishing() && folder != null && currentCity == null) {
                currentCity = folder;
                updateCityView();
            }
        }
    };

    /**
     * Its onSearchCancelled closes the loading UI only when the cancelled city is the same object
     * as selectedCity.
     */
    public final WeatherUpdateCallback updateListener = new WeatherUpdateCallback(this);

    public final SearchResultCallback searchResultListener = new SearchResultCallback(this);

    /**
     * Starts a weather update for city. If a task is pending and its cancel() returns false, the
     * call does nothing and the earlier task keeps its loading UI; otherwise the new task replaces
     * pendingRequest.
     */
    public final void refreshCity(CityData city) {
        final CityRepository.SearchTask task = pendingRequest;
        if (task != null && !task.cancel()) {
            return;
        }

        hideKeyboard();
        showLoading(getString(Strings.w_common_updating_weather));
        // Set before the task starts so updateListener can compare a cancelled city against it by
        // identity.
        selectedCity = city;
        pendingRequest = CityRepository.startSearch(
                city, false, 0, updateListener);
    }

    public abstract void showLoading(String message);

    public abstract void dismissLoading();

    public abstract void onSearchTriggered();

    /**
     * Needs searchEditText to be assigned, since it is dereferenced without a null check;
     * onDestroy calls this too.
     */
    public final void hideKeyboard() {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        final boolean active = hasWindowFocus();
        final boolean focused = searchEditText.isFocused();
        final boolean activeView = inputMethodManager.isActive(searchEditText);
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        searchEditText.clearFocus();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used by the folder view's click listener, so only a successful
        // return from the folder screen gets here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            CityData pendingCity = CityFolderActivityBase.pendingCity;
            if (pendingCity != null) {
                // 清除临时对象
                CityFolderActivityBase.pendingCity = null;
                // The slot is emptied before refreshCity so the same city is not picked up again
                // by a later result.
                refreshCity(pendingCity);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 以弱引用注册监听
        CityRepository.CityLookup.SearchResultListener searchCallback = this.searchCallback;
        HashMap<String, ArrayList<CityData>> searchCache = CityRepository.CityLookup.cache;
        WeakReference<CityRepository.CityLookup.SearchResultListener> searchReference =
                new WeakReference<>(searchCallback);
        TaskExecutor executor = WeatherDataConfig.executor;
        // The listeners are fields of this activity, so they stay reachable while it lives; the
        // weak references alone do not keep them alive after it is gone.
        executor.execute(new AddSearchListenerTask(searchReference));
        CityRepository.CityLookup.CityResultListener cityListener = this.cityListener;
        WeakReference<CityRepository.CityLookup.CityResultListener> cityReference =
                new WeakReference<>(cityListener);
        executor.execute(new CityTreeLoader(cityReference));
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        hideKeyboard();
        dismissLoading();
        final CityRepository.SearchTask task = pendingRequest;
        if (task != null) {
            task.cancel();
        }
        // currentCity is static, so it is reset here; without this, the next search screen's
        // cityListener would skip its folder, because it only sets a null currentCity.
        currentCity = null;
    }

    /**
     * Does nothing while cityFolderView is unset; as it is public, a subclass can call it again
     * after assigning the views. The click listener is set anew on each call.
     */
    public final void updateCityView() {
        final View cityFolderView = this.cityFolderView;
        if (cityFolderView != null) {
            cityFolderView.setVisibility(currentCity == null ? View.GONE : View.VISIBLE);
            final TextView cityNameView = this.cityNameView;
            if (cityNameView != null) {
                final CityNode folder = currentCity;
                if (folder != null) {
                    cityNameView.setText(folder.name);
                }
            }
            // Opens the folder screen for a result, using request code 101. ViewInflater.isRapidCall
            // drops repeated taps so only one copy is launched.
            cityFolderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ViewInflater.isRapidCall()) {
                        return;
                    }
                    Intent intent = new Intent(CitySearchActivityBase.this, folderActivityClass);
                    startActivityForResult(intent, 101);
                }
            });
        }
    }

    public final void showKeyboard() {
        final InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        final boolean active = hasWindowFocus();
        final boolean focused = searchEditText.isFocused();
        final boolean activeView = inputMethodManager.isActive(searchEditText);
        // If the field already has focus the input is shown at once; otherwise this call only
        // requests focus.
        if (searchEditText.isFocused()) {
            inputMethodManager.showSoftInput(searchEditText, 0);
        } else {
            searchEditText.requestFocus();
        }
    }

    public final void showNoResultToast() {
        final String msg = getString(Strings.w_Manager_search_no_result)
                + '\n' + getString(Strings.w_Manager_search_check_spell);
        // Cancelling the previous toast means only the newest message stays on screen.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
