package me.lorlato.sdk.http;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture extends FutureTask {
    
    private HttpTask owner;
    
    TaskFuture(HttpTask task, Callable callable) {
        super(callable);
        owner = task;
    }
    
    /**
     * Runs on the worker thread once the call ends or is cancelled, and posts message 1 or 3 to
     * resultHandler.
     */
    @Override
    protected final void done() {
        Object result = owner;
        try {
            result = get();
        } catch (InterruptedException e) {
            Log.w("com.example.http", e);
        } catch (ExecutionException e) {
            // runRequest catches IO errors itself, so this only sees unchecked exceptions, e.g. a
            // url that is no URI. They reach the listener as the task's failure.
            owner.failure = e.getCause();
        } catch (CancellationException e) {
            HttpTask.resultHandler.obtainMessage(3, owner).sendToTarget();
            return;
        } catch (Throwable t) {
            throw new RuntimeException("An error occured while executing doInBackground()", t);
        }
        
        HttpTask.resultHandler.obtainMessage(1, result).sendToTarget();
    }
}
