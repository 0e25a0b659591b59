/*
 * Turns the promos array of a reply into a list with one map per promo object and hands it to the
 * listener; a failure forwards the error code and the "message" field.
 */
package me.lorlato.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.lorlato.sdk.b.g$a;
import me.lorlato.sdk.b.g$b;

import org.json.JSONArray;
import org.json.JSONObject;

final class PromosCallback extends g$a {
    private KPManager manager;
    private KPManager.KPRequestListener listener;

    PromosCallback(KPManager km, KPManager.KPRequestListener listener) {
        manager = km;
        this.listener = listener;
    }

    @Override
    public final void onFailed(g$b result) {
        // The listener must be non-null; KPManager only creates this callback with one.
        listener.onError(result.getCode(), ((JSONObject) result.getData()).optString("message"));
    }

    @Override
    public final void onReply(JSONObject result) {
        JSONArray promos = result.optJSONArray("promos");
        List data = new ArrayList();
        // A missing promos array yields an empty list rather than null, and entries that are not
        // objects are skipped.
        for (int i = 0; promos != null && i < promos.length(); i++) {
            JSONObject po = promos.optJSONObject(i);
            if (po == null)
                continue;
            HashMap map = new HashMap();
            // optString returns "" for a missing key, so every map holds all five keys.
            map.put("id", po.optString("id"));
            map.put("url", po.optString("url"));
            map.put("title", po.optString("title"));
            map.put("message", po.optString("message"));
            map.put("notification_url", po.optString("notification_url"));
            data.add(map);
        }
        listener.onFinished(manager, data);
    }
}
