// Stand-in for the rewards SDK's request failure under its short name.
package me.lorlato.sdk.b;

import me.lorlato.sdk.api.ApiClient;

/**
 * Stand-in for the rewards SDK's request failure under its short name: getCode() is the code,
 * getData() the JSONObject that tells the message.
 */
public class g$b extends ApiClient.ApiResult {

    public g$b(int code, Object data) {
        super(code, data);
    }
}
