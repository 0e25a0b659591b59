/*
 * Runs one HTTP request per task on a shared background thread pool and reports the outcome on the
 * thread of a shared Handler. start moves a PENDING task to RUNNING and submits its TaskFuture.
 * The pool thread calls runRequest through TaskCallable, which builds the request with
 * createRequest, sets the headers, executes it and records any error in failure. TaskFuture then
 * posts the task to resultHandler, which marks it FINISHED and calls onFailure when failure is
 * set, onSuccess otherwise.
 */
package me.lorlato.sdk.http;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BufferedHttpEntity;

public class HttpTask {
    private static final BlockingQueue workQueue;
    private static final ThreadPoolExecutor executor;
    private static final ThreadFactory threadFactory;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that first loads this class, and every listener call runs there.
     */
    static final ResultHandler resultHandler = new ResultHandler();
    private final HttpClient client;
    private final String url;
    private final Map headers;
    private HttpRequestBase request;
    private HttpResponse response;
    private Object tag;
    TaskListener listener;
    /**
     * Written by start on the caller's thread and by resultHandler on the handler's thread.
     */
    volatile TaskState state;
    Throwable failure;
    private final FutureTask future;
    private final Callable callable;

    public static enum TaskState {
        PENDING,
        RUNNING,
        FINISHED;
    }
    
    public static interface TaskListener {
        public abstract void onSuccess(HttpTask task);
        public abstract void onFailure(HttpTask task);
    }
    
    public HttpTask(HttpClient client, String url) {
        state = TaskState.PENDING;
        this.client = client;
        // Spaces become plus signs, e.g. "a b" turns into "a+b"; a null url throws here.
        this.url = url.replace(' ', '+');
        headers = new HashMap();
        callable = new TaskCallable(this);
        future = new TaskFuture(this, callable);
    }
    
    public final HttpTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }
    
    public final HttpTask setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }
    
    protected HttpRequestBase createRequest() {
        return new HttpGet(url);
    }
    
    final HttpTask runRequest() {
        request = createRequest();
        // Headers live in a HashMap, so each name carries one value, the last one passed to
        // addHeader, and the headers are set in no fixed order.
        for (Object name : headers.keySet())
            request.setHeader((String) name, (String) headers.get(name));
        try {
            // Errors are stored in failure rather than thrown, so any response that arrives, 404
            // included, counts as success.
            response = client.execute(request);
            // The body is read in full here, which frees the connection for the next request.
            if (response.getEntity() != null)
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
        } catch (IllegalStateException e) {
            failure = new Throwable("Unable to execute request (bad url?)", e);
        } catch (IOException e) {
            if (e instanceof org.apache.http.NoHttpResponseException)
                failure = new Throwable("The request was dropped", e);
            else if (e instanceof InterruptedIOException)
                failure = new Throwable("The request timed out", e);
            else
                failure = e;
        }
        
        return this;
    }
    
    /**
     * Only a PENDING task can start; a second call throws whether the first run is still going or
     * done.
     */
    public final HttpTask start() {
        /* Check that task isn't being reused */
        switch (state) {
            default:
                break;
            case RUNNING:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case FINISHED:
                throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        
        state = TaskState.RUNNING;
        
        /* Execute callable on background thread */
        executor.execute(future);
        
        return this;
    }
    
    public final HttpTask addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }
    
    public final String getUrl() {
        return url;
    }
    
    /**
     * -1 means no response was received.
     */
    public final int getStatusCode() {
        int statusCode = -1;
        try {
            statusCode = response.getStatusLine().getStatusCode();
        } catch (NullPointerException e) {
            statusCode = -1;
        }
        return statusCode;
    }
    
    public final InputStream getContent() {
        InputStream in = null;
        try {
            in = response.getEntity().getContent();
        } catch (Exception e) {
            in = null;
        }
        return in;
    }
    
    public final Object getTag() {
        return tag;
    }
    
    public final Throwable getFailure() {
        return failure;
    }
    
    static {
        /*
         * Creates a thread pool manager
         */
        workQueue = new LinkedBlockingQueue(10);
        threadFactory = new TaskThreadFactory();
        // Up to 4 threads run before tasks wait in the 10-slot queue, and only a full queue makes
        // the pool add threads, up to 128. For 20 tasks started together, 4 run, 10 wait and 6
        // more threads start. With 128 threads busy and 10 tasks waiting, execute rejects the next
        // task and start throws.
        executor = new ThreadPoolExecutor(4, 128, 1, TimeUnit.SECONDS, workQueue, threadFactory);
    }
    
    static final class ResultHandler extends Handler  {

        ResultHandler() {
        }
        
        @Override
        public final void handleMessage(Message msg) {
            HttpTask task = (HttpTask)msg.obj;
            switch (msg.what) {
                /* Task finished */
                case 1: {
                    task.state = TaskState.FINISHED;
                    if (task.listener != null) {
                        if (task.failure != null)
                            task.listener.onFailure(task);
                        else
                            task.listener.onSuccess(task);
                    }
                    break;
                }
                /* Task cancelled */
                case 3: {
                    if (task.listener != null)
                        task.listener.onFailure(task);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
