// Stand-in for the rewards SDK's request pool thread factory.
package me.lorlato.sdk.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the rewards SDK's pool thread factory: numbered daemon threads, so pending
 * requests never keep the process alive.
 */
final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "HttpTask #" + count.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    }
}
