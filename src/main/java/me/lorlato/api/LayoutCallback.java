/*
 * Picks the background image URL for the screen density from the layout reply and loads it,
 * handing the layout on to NotificationImageCallback.
 */
package me.lorlato.api;

import me.lorlato.sdk.b.g$a;
import me.lorlato.sdk.b.g$b;

import org.json.JSONObject;

final class LayoutCallback extends g$a {
    final KPManager manager;

    LayoutCallback(KPManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailed(g$b result) {
    }

    @Override
    public final void onReply(JSONObject result) {
        JSONObject layout = result.optJSONObject("layout");
        String url = null;
        if (layout != null) {
            url = layout.optString(manager.density == 1.0f ? "bg_image" : ("bg_image@" + manager.density + "x"));
            manager.imageLoader.load(url, new NotificationImageCallback(this, layout));
        }
    }
}
