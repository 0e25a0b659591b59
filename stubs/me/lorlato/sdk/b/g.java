// Stand-in for the rewards SDK's API client (signed form POSTs to the rewards server).
package me.lorlato.sdk.b;

import android.content.Context;
import android.location.Location;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.lorlato.api.KPSettings;
import me.lorlato.sdk.api.ApiClient.ApiCallback;
import me.lorlato.sdk.f.OAuthRequest;
import me.lorlato.sdk.http.FormTask;
import me.lorlato.sdk.http.HttpTask;
import me.lorlato.sdk.http.SignedFormTask;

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
import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's API client under its short name. Each call is a form POST to
 * KPSettings' base URL plus the operation's path, signed with the consumer key and secret and the
 * session token as OAuth token. A 2xx JSON reply goes to the callback's onSuccess; any other
 * status, an unreadable reply or no reply goes to its onFailure as a g$b whose data is a
 * JSONObject with a "message" (code -1 when no reply came).
 */
public final class g implements HttpTask.TaskListener {
    /** The session token; null without a session. */
    public String sessionToken;
    /** The interface orientation, "portrait" or "landscape", sent with each request. */
    public String orientation;
    private final KPSettings settings;
    private final DefaultHttpClient client;
    private String userAgent;

    public g(Context context, KPSettings settings) {
        this.settings = settings;
        BasicHttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
    }

    /** Sets the User-Agent of every request. */
    public final g setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /** Starts a session; each feature goes as a "feature" param. */
    public final void startSession(ApiCallback callback, String... features) {
        FormTask task = request("session/start", callback);
        for (String feature : features) {
            task.addParam("feature", feature);
        }
        task.start();
    }

    /** Ends the session of the token held now. */
    public final void endSession(ApiCallback callback) {
        request("session/end", callback).start();
    }

    /** Asks for the active promos. */
    public final void getActivePromos(ApiCallback callback) {
        request("promos", callback).start();
    }

    /** Asks for the notification layout. */
    public final void requestNotificationLayout(ApiCallback callback) {
        request("notification/layout", callback).start();
    }

    public final void saveLeaderboard(String lid, int score, ApiCallback callback, String... metadata) {
        FormTask task = request("leaderboard/score", callback)
                .addParam("leaderboard_id", lid).addParam("score", String.valueOf(score));
        for (String item : metadata) {
            task.addParam("metadata", item);
        }
        task.start();
    }

    public final void unlockAchievement(String afid, ApiCallback callback, String... metadata) {
        FormTask task = request("achievement/unlock", callback).addParam("achievement_id", afid);
        for (String item : metadata) {
            task.addParam("metadata", item);
        }
        task.start();
    }

    /** Sends the user's details, each entry as a param; the reply is not read. */
    public final void setUserInfo(Map params) {
        FormTask task = request("user/info", null);
        for (Object name : params.keySet()) {
            task.addParam(String.valueOf(name), String.valueOf(params.get(name)));
        }
        task.start();
    }

    public final void setUserLocation(Location location, ApiCallback callback) {
        request("user/location", callback)
                .addParam("lat", String.valueOf(location.getLatitude()))
                .addParam("lng", String.valueOf(location.getLongitude()))
                .addParam("accuracy", String.valueOf(location.getAccuracy())).start();
    }

    /** Reports a view event of a reward; the reply is not read. */
    public final void sendEvent(String event, e item) {
        request("event", null).addParam("name", event).addParam("reward_id", item.rewardId)
                .addParam("elapsed_ms", String.valueOf(item.elapsedMs))
                .addParam("acted", String.valueOf(item.acted)).start();
    }

    private FormTask request(String path, ApiCallback callback) {
        FormTask task = new SignedFormTask(client, settings.getBaseUrl() + "/" + path,
                settings.getConsumerKey(), settings.getConsumerSecret(), new OAuthRequest(sessionToken, ""));
        task.addHeader("User-Agent", userAgent);
        task.setTag(callback);
        task.setListener(this);
        if (orientation != null) {
            task.addParam("orientation", orientation);
        }
        return task;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        ApiCallback callback = (ApiCallback) task.getTag();
        if (callback == null) {
            return;
        }
        int status = task.getStatusCode();
        JSONObject reply;
        try (InputStream in = task.getContent()) {
            reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            callback.onFailure(new g$b(status, message("Unreadable reply (HTTP " + status + ")")));
            return;
        }
        if (status / 100 == 2) {
            callback.onSuccess(reply);
        } else {
            callback.onFailure(new g$b(status, reply));
        }
    }

    @Override
    public final void onFailure(HttpTask task) {
        ApiCallback callback = (ApiCallback) task.getTag();
        if (callback != null) {
            Throwable failure = task.getFailure();
            callback.onFailure(new g$b(-1, message(failure != null ? failure.getMessage() : "The request was cancelled")));
        }
    }

    private static JSONObject message(String text) {
        JSONObject data = new JSONObject();
        try {
            data.put("message", text);
        } catch (Exception e) {
        }
        return data;
    }
}
