/*
 * Downloads images on the HttpTask pool and hands each one to its caller as a Drawable, or as null
 * when there is nothing to load or the download fails. One DefaultHttpClient is built per loader
 * and shared by every request it starts. This loader is the listener of each task, and each
 * request's callback travels as the task's tag, read back in onSuccess or onFailure.
 */
package me.lorlato.sdk.api;

import android.graphics.drawable.Drawable;

import me.lorlato.sdk.http.HttpTask;
import me.lorlato.sdk.http.HttpTask.TaskListener;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

public final class IconLoader implements TaskListener {

    private final DefaultHttpClient client;

    public static abstract class IconCallback {
        public abstract void onLoaded(Drawable drawable);
    }
    
    public IconLoader() {
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
        HttpProtocolParams.setUseExpectContinue(params, true);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        SchemeRegistry schemeregistry = new SchemeRegistry();
        schemeregistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeregistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        // The thread-safe connection manager lets several pool threads use this one client at
        // once; connecting and reading each time out after 10000 ms.
        ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, schemeregistry);
        client = new DefaultHttpClient(connectionManager, params);
    }
    
    public final void loadIcon(String url, IconCallback callback){
        // A null or empty url is answered at once on the caller's thread, not on the result
        // handler's thread.
        if (url == null || url.length() <= 0) {
            callback.onLoaded(null);
        } else {
            DrawableCallbackDelegate callbackDelegate =
                new DrawableCallbackDelegate(this, callback);
            HttpTask task = new HttpTask(client, url);
            task.setListener(this);
            task.setTag(callbackDelegate);
            task.start();
        }
    }

    @Override
    public final void onSuccess(HttpTask task) {
        IconCallback callbackDelegate =
            (IconCallback)task.getTag();
        if (callbackDelegate != null) {
            // HttpTask reports success whenever any response arrived, so an error page with a
            // non-200 status is also passed to createFromStream.
            callbackDelegate.onLoaded(Drawable.createFromStream(
                task.getContent(), "notification_icon"));
        }
    }

    @Override
    public final void onFailure(HttpTask task) {
        IconCallback callbackDelegate =
            (IconCallback)task.getTag();
        if (callbackDelegate != null) {
            callbackDelegate.onLoaded(null);
        }
    }
}
