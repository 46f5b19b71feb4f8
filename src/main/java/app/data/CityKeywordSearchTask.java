/*
 * Searches for cities by keyword on a background thread. Two lookups run in parallel on the shared
 * executor and their lists are merged, and the result is handed on the main thread to a listener
 * held through a weak reference. CityFilterTask results come first, and CitySearchTask results are
 * appended only when no entry already present has the same city name and country name. If the
 * listener has been garbage-collected by the time the post runs, the results are dropped.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import executor.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CityKeywordSearchTask implements Runnable {
    public final String keyword;
    /**
     * Holds a CityRepository.CityLookup.SearchResultListener, which is cast on delivery; the weak
     * reference does not keep the listener alive.
     */
    public final WeakReference callback;

    public CityKeywordSearchTask(String query, WeakReference searchCallback) {
        this.keyword = query;
        this.callback = searchCallback;
    }

    public final void run() {
        final String keyword = this.keyword;
        // run blocks on the future.get calls below, so in debug mode a call on the main thread
        // throws instead.
        if (WeatherDataConfig.debugMode && Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("不得在主线程调用 searchCityByKeyword()");
        }
        TaskExecutor executor = WeatherDataConfig.executor;
        // Both tasks are submitted before either get is called, so they can run at the same time.
        final Future future = executor.submit(new CitySearchTask(keyword));
        final Future future2 = executor.submit(new CityFilterTask(keyword));
        final ArrayList<CityData> results = new ArrayList<>();
        try {
            // If the wait is interrupted, this list is left out and run continues. A failure
            // inside the task is rethrown as IllegalStateException, which ends run before anything
            // is posted.
            ArrayList result2 = (ArrayList) future2.get();
            if (result2 != null) {
                results.addAll(result2);
            }
        } catch (InterruptedException unused) {
        } catch (ExecutionException e) {
            throw new IllegalStateException(e);
        }
        try {
            ArrayList<CityData> result = (ArrayList) future.get();
            if (result != null) {
                for (int i = 0; i < result.size(); i++) {
                    CityData cityItem3 = result.get(i);
                    // 跳过名称和国家都已存在的城市
                    boolean flag = false;
                    // Appended entries join results, so duplicates inside the search list are
                    // skipped too. For example, filter [Paris/France] and search [Paris/France,
                    // Paris/USA, Paris/USA] give [Paris/France, Paris/USA]. A search entry's
                    // cityName must be non-null, because equals is called on it.
                    for (int j = 0; j < results.size(); j++) {
                        CityData cityItem4 = results.get(j);
                        if (cityItem3.cityName.equals(cityItem4.cityName) && cityItem3.countryName.equals(cityItem4.countryName)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        results.add(cityItem3);
                    }
                }
            }
        } catch (InterruptedException unused2) {
        } catch (ExecutionException e2) {
            throw new IllegalStateException(e2);
        }
        // keyword and results are final locals captured by the Runnable, which then runs on the UI
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public final void run() {
                CityRepository.CityLookup.SearchResultListener listener = (CityRepository.CityLookup.SearchResultListener) callback.get();
                if (listener != null) {
                    listener.onResult(keyword, results);
                }
            }
        });
    }
}
