/*
 * Keeps every widget config as one JSON array under "rows" in a private SharedPreferences file.
 * load reads the array whole and save rewrites it whole. Each public method is synchronized on the
 * class and does a full load, change and save, so calls within the process run one at a time.
 * insertConfig assigns ids from a counter stored under "lastId"; lookups and deletes match rows by
 * name, and updates match by id.
 */
package ixsanix.lib.appwidget.database.dao;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ixsanix.lib.appwidget.database.AppWidgetConfig;

import app.shared.core.App;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The widget config rows, kept as JSON in the "app_widget_configs" preferences.
 */
public final class AppWidgetConfigStore {
    public static final Gson GSON = new Gson();

    static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("app_widget_configs", 0);
    }

    static ArrayList<AppWidgetConfig> load() {
        ArrayList<AppWidgetConfig> list = GSON.fromJson(prefs().getString("rows", "[]"),
                new TypeToken<ArrayList<AppWidgetConfig>>() {
                }.getType());
        // Gson returns null for a stored JSON null, so callers get an empty list instead.
        return list == null ? new ArrayList<AppWidgetConfig>() : list;
    }

    static void save(ArrayList<AppWidgetConfig> list) {
        // commit writes synchronously, so the rows are stored before the method returns.
        prefs().edit().putString("rows", GSON.toJson(list)).commit();
    }

    public static synchronized int countConfigs(String name) {
        int count = 0;
        for (AppWidgetConfig config : load()) {
            if (name.equals(config.name)) count++;
        }
        return count;
    }

    public static synchronized AppWidgetConfig getConfig(String name) {
        for (AppWidgetConfig config : load()) {
            // Returns the first row with that name in stored order. A null name throws
            // NullPointerException.
            if (name.equals(config.name)) return config;
        }
        return null;
    }

    public static synchronized void deleteOtherConfigs(String name, int keepId) {
        ArrayList<AppWidgetConfig> list = load();
        for (Iterator<AppWidgetConfig> it = list.iterator(); it.hasNext(); ) {
            AppWidgetConfig config = it.next();
            // Removes only same-name rows whose id differs from keepId. For example, rows 3 and 5
            // named "a" with keepId 5 leave only row 5 of "a", and rows with other names are
            // untouched.
            if (name.equals(config.name) && config.id != keepId) it.remove();
        }
        save(list);
    }

    public static synchronized void deleteConfigs(String name) {
        ArrayList<AppWidgetConfig> list = load();
        for (Iterator<AppWidgetConfig> it = list.iterator(); it.hasNext(); ) {
            if (name.equals(it.next().name)) it.remove();
        }
        save(list);
    }

    public static synchronized void insertConfig(AppWidgetConfig config) {
        ArrayList<AppWidgetConfig> list = load();
        // The counter only grows and is committed before the row is saved. For example, with
        // lastId 4 the new row gets id 5, and ids of deleted rows are not reused.
        int id = prefs().getInt("lastId", 0) + 1;
        prefs().edit().putInt("lastId", id).commit();
        config.id = id;
        list.add(config);
        save(list);
    }

    public static synchronized void updateConfig(AppWidgetConfig config) {
        ArrayList<AppWidgetConfig> list = load();
        for (int i = 0; i < list.size(); i++) {
            // Every row with the same id is replaced. An id with no matching row leaves the list
            // unchanged, but the list is still rewritten.
            if (list.get(i).id == config.id) list.set(i, config);
        }
        save(list);
    }
}
