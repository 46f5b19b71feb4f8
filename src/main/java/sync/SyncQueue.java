/*
 * Makes offer and poll of a BoundedQueue run one at a time by synchronizing both on one shared
 * lock object; other inherited methods are not wrapped.
 */
package sync;

import queue.BoundedQueue;

public final class SyncQueue<T> extends BoundedQueue<T> {
    public final Object lock;

    public SyncQueue(int i) {
        super(i, 1);
        this.lock = new Object();
    }

    @Override
    public final boolean offer(T t) {
        boolean offer;
        synchronized (this.lock) {
            offer = super.offer(t);
        }
        return offer;
    }

    @Override
    public final T poll() {
        T poll;
        synchronized (this.lock) {
            poll = (T) super.poll();
        }
        return poll;
    }
}
