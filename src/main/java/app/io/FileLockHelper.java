package app.io;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One reentrant lock per file path, so a cache file and its .old/.new copies are rotated by one
 * thread at a time.
 */
public final class FileLockHelper {
    public static final HashMap<String, ReentrantLock> locks = new HashMap<>();

    /**
     * Keyed by absolute path, so two File objects for the same path share one lock.
     */
    public static ReentrantLock lockFor(File file) {
        String path = file.getAbsolutePath();
        // The map's own monitor makes two threads asking for a new path get the same lock.
        synchronized (locks) {
            ReentrantLock lock = locks.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                locks.put(path, lock);
            }
            return lock;
        }
    }

    public static void lock(File file) {
        lockFor(file).lock();
    }

    /**
     * Must be called by the thread that locked; otherwise ReentrantLock throws
     * IllegalMonitorStateException.
     */
    public static void unlock(File file) {
        lockFor(file).unlock();
    }
}
