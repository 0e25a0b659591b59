// Stand-in for the rewards SDK's API callback and result types.
package me.lorlato.sdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the rewards SDK's API types: the callback of a server request and the result it
 * fails with. The client itself is me.lorlato.sdk.b.g.
 */
public final class ApiClient {

    public static abstract class ApiCallback {
        /** The server's JSON reply to a request it accepted. */
        public abstract void onSuccess(JSONObject object);

        /** A refused or failed request. */
        public abstract void onFailure(ApiResult result);
    }

    public static class ApiResult {
        private final int code;
        private final Object data;

        /**
         * @param code the HTTP status, or -1 when no reply came
         * @param data a JSONObject whose "message" tells what went wrong
         */
        public ApiResult(int code, Object data) {
            this.code = code;
            this.data = data;
        }

        public final int getCode() {
            return code;
        }

        public final Object getData() {
            return data;
        }
    }
}
