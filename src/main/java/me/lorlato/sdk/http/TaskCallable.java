/*
 * Runs on a pool thread at background priority and returns the task itself from runRequest, which
 * TaskFuture then posts to the result handler.
 */
package me.lorlato.sdk.http;

import java.util.concurrent.Callable;

final class TaskCallable implements Callable {
    
    private HttpTask owner;
    
    TaskCallable(HttpTask task) {
        owner = task;
    }
    
    @Override
    public final Object call() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        return owner.runRequest();
    }
}
