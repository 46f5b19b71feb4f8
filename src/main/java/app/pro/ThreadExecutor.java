/*
 * Runs tasks on a growing pool of named worker threads and reports their failures on the main
 * thread. execute submits a task, then queues a FutureWatcher on a single background thread that
 * waits for its result. Any failure other than cancellation or interruption is posted to the main
 * looper and rethrown there. Watchers run one at a time in submission order, so a slow task delays
 * failure reports for every task queued after it.
 */
package app.pro;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadExecutor {
    public final ThreadPoolExecutor threadPool;

    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThreadExecutor(String lowercasePrefix) {
        // With zero core threads and a SynchronousQueue, each submit either reuses an idle thread
        // or starts a new one. There is no task queue and no upper bound on threads, and idle
        // threads end after 60 seconds.
        threadPool = new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(),
                new NamedThreadFactory(lowercasePrefix));
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        public final ThreadGroup group;
        public final String namePrefix;

        public NamedThreadFactory(String lowercasePrefix) {
            SecurityManager managerAndroid = System.getSecurityManager();
            // Without a security manager, threads join the group of whichever thread constructs
            // the factory.
            group = (managerAndroid != null) ? managerAndroid.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = lowercasePrefix + "-thread-";
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            // Threads are named prefix-thread-1, prefix-thread-2 and so on. A stack size of 0
            // leaves the size to the runtime.
            Thread threadAndroid = new Thread(group, runnable, namePrefix + threadCounter.getAndIncrement(), 0);
            // ensure correct daemon status
            if (threadAndroid.isDaemon()) {
                threadAndroid.setDaemon(false);
            }
            // ensure correct priority
            if (threadAndroid.getPriority() != Thread.NORM_PRIORITY) {
                threadAndroid.setPriority(Thread.NORM_PRIORITY);
            }

            threadAndroid.getName();

            return threadAndroid;
        }
    }

    public static final class FutureWatcher implements Runnable {
        public final Future<?> future;

        public FutureWatcher(Future<?> future) {
            this.future = future;
        }

        @Override
        public final void run() {
            try {
                // This blocks the watcher thread until the task ends. Any exception the task threw
                // arrives wrapped in an ExecutionException.
                future.get();
            } catch (CancellationException | InterruptedException ignored) {
            } catch (Throwable throwable) {
                mainHandler.post(new ErrorRethrower(throwable));
            }
        }

        public static final class ErrorRethrower implements Runnable {
            public final Throwable throwable;

            public ErrorRethrower(Throwable throwable) {
                this.throwable = throwable;
            }

            @Override
            public final void run() {
                Throwable cause = throwable;
                // Nested ExecutionExceptions are unwrapped one by one. If the chain ends with no
                // cause, the original throwable is wrapped instead.
                while (cause instanceof ExecutionException) {
                    cause = cause.getCause();
                }

                if (cause == null) {
                    throw new IllegalStateException(throwable);
                }

                // RuntimeExceptions propagate unchanged, while checked exceptions and Errors are
                // wrapped in IllegalStateException.
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }

                throw new IllegalStateException(cause);
            }
        }
    }

    public final void execute(Runnable runnable) {
        Future<?> future = threadPool.submit(runnable);
        singleExecutor.execute(new FutureWatcher(future));
    }
}
