/*
 * Creates daemon threads named "CommonPool-worker-" plus the next value of a shared counter, so a
 * counter starting at 0 gives worker-1 first.
 */
package app.worker;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;

    public WorkerThreadFactory(AtomicInteger atomicInteger) {
        this.counter = atomicInteger;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "CommonPool-worker-" + this.counter.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
