/*
 * Applies a session reply to the shared KPManager and then reports to the request listener.
 * onSuccess stores the session token and rebuilds the achievement and leaderboard maps when the
 * reply carries those arrays. It then reconciles the cached notification layout with the reply's
 * notification id, clears manager.busy, and either hands the reply to an AchievementCallback or
 * finishes the listener with a null result. onFailure reports the error code and message and also
 * clears manager.busy.
 */
package me.lorlato.api;

import me.lorlato.sdk.api.ApiClient.ApiCallback;
import me.lorlato.sdk.api.ApiClient.ApiResult;
import me.lorlato.sdk.cache.ResourceCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SessionResponseHandler extends ApiCallback {
    
    private KPManager manager;
    private KPManager.KPRequestListener listener;
    
    SessionResponseHandler(KPManager manager, KPManager.KPRequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(JSONObject object) {
        /* Get the session token */
        manager.session.sessionToken = object.isNull("session_token") ?
            null : object.optString("session_token");
        
        /* Get the achievements */
        JSONArray aArray = object.optJSONArray("achievements");
        // A reply without this array leaves the existing achievements untouched; any array that is
        // present, even an empty one, replaces them.
        if (aArray != null) {
            manager.achievements.clear();
            for (int i=0; i<aArray.length(); i++) {
                Achievement ach = new Achievement(aArray.optJSONObject(i));
                manager.achievements.put(ach.id, ach);
            }
        }
        
        /* Get the leaderboards */
        JSONArray lArray = object.optJSONArray("leaderboards");
        if (lArray != null) {
            manager.leaderboards.clear();
            for (int i=0; i<lArray.length(); i++) {
                Leaderboard board = new Leaderboard(lArray.optJSONObject(i));
                manager.leaderboards.put(board.id, board);
            }
        }
        
        /* Get the notification */
        String notificationId = object.optString("notification_id");
        // isNull is true both for an explicit JSON null and for a missing key, so a reply without
        // notification_id also takes this branch.
        if (object.isNull("notification_id")) {
            /* We have no notification, so clear the cache */
            ResourceCache cache = ResourceCache.getInstance();
            cache.remove("notification_layout.json");
            cache.remove("notification_bg.png");
            // The view is replaced only when it currently holds a notification; initWithContext
            // removes the old view before building the new one.
            if (manager.notificationManager.getNotifier().
                notificationId != null) {
                manager.notificationManager.
                    initWithContext(manager.activity,
                        manager.handler);
            }
        } else if (notificationId != null) {
            /* Have we already downloaded this item */
            String jsonString = ResourceCache.getInstance().getString("notification_layout.json");
            // With no cached layout nothing is requested here. A layout is fetched only when a
            // cached one exists and its id differs, e.g. a cached "id" of "7" against a reply id
            // of "9".
            if (jsonString != null) {
                try {
                    JSONObject cached = new JSONObject(jsonString);
                    if (!notificationId.equals(cached.optString("id"))) {
                        /* Cached layout belongs to another notification */
                        manager.requestNotificationLayout();
                    }
                } catch (JSONException e) {
                    /* There was a problem with cached data */
                }
            }
        }
        
        // Cleared before the listener or AchievementCallback runs, so the manager no longer reads
        // as busy while they run.
        manager.busy = false;
        
        /* Fetch a notification unless one is already showing */
        if (!manager.notificationManager.isBusy()) {
            new AchievementCallback(manager, listener).onReply(object);
        } else {
            if (listener != null)
                listener.onFinished(manager, null);
        }
    }
    
    @Override
    public final void onFailure(ApiResult result) {
        if (listener != null)
            listener.onError(result.getCode(),
                ((JSONObject)result.getData()).optString("message"));
        // Cleared only after onError returns, so the listener still sees the manager as busy.
        manager.busy = false;
    }
}
