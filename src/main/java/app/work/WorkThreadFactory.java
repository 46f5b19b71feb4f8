/*
 * Creates threads whose names are a prefix, chosen once at construction, followed by a counter
 * shared by every thread this factory makes.
 */
package app.work;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkThreadFactory implements ThreadFactory {

    public final boolean useTaskPrefix;

    public final AtomicInteger threadCount;

    public WorkThreadFactory(boolean useTaskPrefix) {
        super();
        this.useTaskPrefix = useTaskPrefix;
        threadCount = new AtomicInteger(0);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String prefix = useTaskPrefix ? "WM.task-" : "androidx.work-";
        // incrementAndGet is atomic, so threads made at the same time still get distinct numbers.
        // Numbering starts at 1, for example "WM.task-1" and then "WM.task-2".
        return new Thread(runnable, prefix + threadCount.incrementAndGet());
    }
}
