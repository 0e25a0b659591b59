/*
 * Reports a request outcome to an optional listener without reading the reply: success calls
 * onFinished with a null result, and failure calls onError with the status code and the "message"
 * field of the error body. Neither path changes manager.busy.
 */
package me.lorlato.api;

import me.lorlato.sdk.api.ApiClient.ApiCallback;
import me.lorlato.sdk.api.ApiClient.ApiResult;

import org.json.JSONObject;

final class SimpleResponseHandler extends ApiCallback {
    
    private KPManager manager;
    private KPManager.KPRequestListener listener;
    
    SimpleResponseHandler(KPManager manager, KPManager.KPRequestListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(JSONObject object) {
        if (listener != null)
            listener.onFinished(manager, null);
    }
    
    @Override
    public final void onFailure(ApiResult result) {
        if (listener != null)
            listener.onError(result.getCode(),
                ((JSONObject)result.getData()).optString("message"));
    }
}
