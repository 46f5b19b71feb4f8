package executor;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Shared background executor of the weather data layer. Tasks often wait on tasks they submitted,
 * so the pool grows on demand instead of queueing.
 */
public class TaskExecutor implements Executor {
    /**
     * A cached pool starts a new thread whenever none is idle, so a task waiting on its own
     * subtask cannot starve.
     */
    public final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return pool.submit(task);
    }
}
