/*
 * Reports an end-session reply: a failure passes the code and "message" field, success calls
 * onFinished with no result. The listener must be non-null; KPManager only creates this callback
 * with one.
 */
package me.lorlato.api;

import me.lorlato.sdk.b.g$a;
import me.lorlato.sdk.b.g$b;

import org.json.JSONObject;

final class EndSessionCallback extends g$a {
    private KPManager manager;
    private KPManager.KPRequestListener listener;

    EndSessionCallback(KPManager km, KPManager.KPRequestListener listener) {
        manager = km;
        this.listener = listener;
    }

    @Override
    public final void onFailed(g$b result) {
        listener.onError(result.getCode(), ((JSONObject) result.getData()).optString("message"));
    }
    @Override
    public final void onReply(JSONObject result) {
        listener.onFinished(manager, null);
    }
}
