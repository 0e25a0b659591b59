// Stand-in for the legacy InMobi SDK's com.inmobi.androidsdk.IMAdRequest: only its error codes are used.
package com.inmobi.androidsdk;

public class IMAdRequest {
    public enum ErrorCode { NO_FILL, NETWORK_ERROR, INVALID_REQUEST }
}
