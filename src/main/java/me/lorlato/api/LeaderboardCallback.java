/*
 * Handles the server reply to a saved leaderboard score in the same way replies to achievements
 * are handled. A reward object in the reply is loaded through its notification_url and passed to
 * RewardCallback; otherwise the listener finishes with no result.
 */
package me.lorlato.api;

import me.lorlato.sdk.b.g$a;
import me.lorlato.sdk.b.g$b;

import org.json.JSONObject;

final class LeaderboardCallback extends g$a {
    private KPManager manager;
    private KPManager.KPRequestListener listener;

    LeaderboardCallback(KPManager km, KPManager.KPRequestListener listener) {
        manager = km;
        this.listener = listener;
    }

    @Override
    public final void onFailed(g$b result) {
        // With a null listener a failure is dropped, and a reward is shown directly by
        // RewardCallback instead of being handed back.
        if (listener != null) {
            listener.onError(result.getCode(), ((JSONObject) result.getData()).optString("message"));
        }
    }

    @Override
    public final void onReply(JSONObject result) {
        JSONObject reward = result.optJSONObject("reward");
        if (reward != null) {
            String url = null;
            if (!reward.isNull("notification_url")) {
                url = reward.optString("notification_url");
            }
            manager.imageLoader.load(url, new RewardCallback(manager, reward, listener));
        } else if (listener != null) {
            listener.onFinished(manager, null);
        }
    }
}
