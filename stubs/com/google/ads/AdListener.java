// Stand-in for the legacy AdMob SDK's com.google.ads.AdListener: the two load results the app uses.
package com.google.ads;

public interface AdListener {
    void onReceiveAd(AdView ad);

    void onFailedToReceiveAd(AdView ad, AdRequest.ErrorCode error);
}
