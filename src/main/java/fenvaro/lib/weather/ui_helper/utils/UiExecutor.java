/*
 * Runs background tasks on a growing thread pool and routes their failures to the main thread.
 * execute submits the task, then queues a watcher on a single thread that waits for its result. A
 * failure other than cancellation or interruption is posted to the main handler as an
 * ExceptionRethrower, so it is thrown there.
 */
package fenvaro.lib.weather.ui_helper.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class UiExecutor {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ThreadPoolExecutor executor;
    public final ExecutorService singleExecutor;

    public UiExecutor() {
        singleExecutor = Executors.newSingleThreadExecutor();
        // No core threads, no upper bound and a SynchronousQueue mean that each task gets an idle
        // thread or a new one, and idle threads end after 60 seconds.
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory());
    }


    public final void execute(Runnable runnable) {
        Future<?> future = executor.submit(runnable);
        // Watchers run one at a time in submission order, so a slow task delays the failure report
        // of every task submitted after it.
        singleExecutor.execute(new FutureWatcher(future));
    }

    public static final class FutureWatcher implements Runnable {
        public final Future<?> future;

        public FutureWatcher(Future<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            try {
                future.get();
            } catch (CancellationException | InterruptedException ignore) {
            } catch (Throwable t) {
                mainHandler.post(new ExceptionRethrower(t));
            }
        }
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory() {
            final SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "WeatherUIApi-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names use the prefix and a counter starting at 1, e.g. WeatherUIApi-thread-1, then
            // -2; each thread is forced to non-daemon and normal priority whatever the group would
            // give.
            final Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);

            return t;
        }
    }
}
