// Stand-in for the rewards SDK's request callback under its short name.
package me.lorlato.sdk.b;

import me.lorlato.sdk.api.ApiClient;

import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's request callback under its short name: an ApiCallback whose
 * reply goes to a(JSONObject) and whose failure goes to a(g$b).
 */
public abstract class g$a extends ApiClient.ApiCallback {

    public abstract void a(g$b result);

    public abstract void a(JSONObject result);

    @Override
    public final void onSuccess(JSONObject object) {
        a(object);
    }

    @Override
    public final void onFailure(ApiClient.ApiResult result) {
        a((g$b) result);
    }
}
