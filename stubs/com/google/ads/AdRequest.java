// Stand-in for the legacy AdMob SDK's com.google.ads.AdRequest: one banner request and its error codes.
// No network is used.
package com.google.ads;

public class AdRequest {
    public enum ErrorCode { NO_FILL, NETWORK_ERROR }

    public AdRequest() {
    }
}
