/*
 * Pool of objects built ahead of time by onCreate on a worker thread and handed out by acquire.
 * prepare fills the pool, and when it is called on the main thread it reposts itself to the UI
 * executor. acquire blocks while the pool is empty and schedules one more object whenever it takes
 * the last.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import app.drawable.AppPrefs;

public abstract class ViewPool<T> {
    public final ArrayList<T> pool = new ArrayList<>();
    public boolean prepared = false;

    /**
     * 通过调用{@link #prepare(int)}来准备View
     */
    public final T acquire() {
        if (AppPrefs.debug && !prepared)
            throw new IllegalArgumentException("调用get()之前必须先调用prepareOnWorkThread()");

        synchronized (pool) {
            if (pool.isEmpty()) {
                try {
                    pool.wait();
                } catch (InterruptedException ignore) {
                }
            }
            T t = pool.remove(pool.size() - 1);
            if (pool.isEmpty()) {
                prepare(1);
            }
            return t;
        }
    }

    public final void prepare(final int count) {
        if (AppPrefs.debug && count <= 0)
            throw new IllegalArgumentException("prepareOnWorkThread 参数不可以为0");

        // Set before any object exists, so a debug acquire right after prepare passes the check
        // and then waits for the first object.
        prepared = true;

        if (Looper.myLooper() == Looper.getMainLooper()) {
            AppPrefs.uiExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    prepare(count);
                }
            });
            return;
        }

        for (int i = 0; i < count; i++) {
            T t = onCreate();
            synchronized (pool) {
                pool.add(t);
                pool.notify();
            }
        }
    }

    protected abstract T onCreate();
}
