// Stand-in for the rewards SDK's reward item under its short name.
package me.lorlato.sdk.b;

import android.graphics.drawable.Drawable;

import me.lorlato.api.KPResource;
import me.lorlato.sdk.api.NotificationItem;

import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's reward item under its short name: the KPResource made once from
 * the reward's title, message and image, and what the view events report of it (the reward id,
 * how long the image took, whether the user acted).
 */
public final class e extends NotificationItem {
    final String rewardId;
    long elapsedMs;
    boolean acted;

    public e(JSONObject reward, Drawable image) {
        rewardId = reward.optString("id");
        setResource(new KPResource(reward.optString("title"), reward.optString("message"), image, null));
    }

    public final void setElapsedMs(long elapsedMs) {
        this.elapsedMs = elapsedMs;
    }

    public final void setActed(boolean acted) {
        this.acted = acted;
    }
}
