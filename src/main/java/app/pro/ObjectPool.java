/*
 * Keeps a stack of ready objects built by create() and fills it off the main thread. Once
 * WeatherUiState.initialized is set, prepare must be called before get. get blocks until an item
 * exists, takes the most recently added one, and requests one replacement each time it empties the
 * pool.
 */
package app.pro;

import android.os.Looper;

import app.res.WeatherUiState;

import java.util.ArrayList;

public abstract class ObjectPool<T> {

    public final ArrayList<T> items = new ArrayList<>();

    public boolean prepared = false;

    public abstract T create();

    public final T get() {
        if (WeatherUiState.initialized && !prepared) {
            throw new IllegalArgumentException("调用get()之前必须先调用prepareOnWorkThread()");
        }

        synchronized (items) {
            while (items.isEmpty()) {
                try {
                    // Blocks until prepare() adds an item and notifies. Waits again if still empty.
                    items.wait();
                } catch (InterruptedException ignored) {
                }
            }

            T value = items.remove(items.size() - 1);

            if (items.isEmpty()) {
                // This runs while the lock is held. On a worker thread the replacement is created
                // right here, which works because Java monitors are reentrant.
                prepare(1);
            }

            return value;
        }
    }

    public final void prepare(int count) {
        if (WeatherUiState.initialized && count <= 0) {
            throw new IllegalArgumentException("prepareOnWorkThread 参数不可以为0");
        }

        prepared = true;

        // On the main thread the work is passed to WeatherUiState.logger, and this call returns
        // before any item exists.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            WeatherUiState.logger.execute(new Runnable() {
                @Override
                public final void run() {
                    prepare(count);
                }
            });
            return;
        }

        for (int i = 0; i < count; i++) {
            T item = create();
            synchronized (items) {
                items.add(item);
                // Each notify wakes at most one waiting get per added item.
                items.notify();
            }
        }
    }
}
