// Stand-in for the legacy InMobi SDK's com.inmobi.androidsdk.IMAdListener.
package com.inmobi.androidsdk;

public interface IMAdListener {
    void onAdRequestCompleted(IMAdView adView);

    void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode);

    void onShowAdScreen(IMAdView adView);

    void onDismissAdScreen(IMAdView adView);
}
