// Stand-in for the rewards SDK's request callback under its short name.
package me.lorlato.sdk.b;

import me.lorlato.sdk.api.ApiClient;

import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's request callback under its short name: an ApiCallback whose
 * reply goes to onReply and whose failure goes to onFailed.
 */
public abstract class g$a extends ApiClient.ApiCallback {

    public abstract void onFailed(g$b result);

    public abstract void onReply(JSONObject result);

    @Override
    public final void onSuccess(JSONObject object) {
        onReply(object);
    }

    @Override
    public final void onFailure(ApiClient.ApiResult result) {
        onFailed((g$b) result);
    }
}
