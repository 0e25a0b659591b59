// Stand-in for the legacy InMobi SDK's com.inmobi.androidsdk.IMAdView: a plain banner view that loads
// nothing from a network. loadNewAd serves a local text banner when the device has a connection and
// reports NETWORK_ERROR when it has none.
package com.inmobi.androidsdk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

public class IMAdView extends TextView {
    private final String appId;
    private IMAdListener listener;
    private int served;

    public IMAdView(Context context, String appId) {
        super(context);
        this.appId = appId;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF283593);
        setVisibility(GONE);
    }

    public void setIMAdListener(IMAdListener listener) {
        this.listener = listener;
    }

    public void loadNewAd() {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            setText("");
            if (listener != null)
                listener.onAdRequestFailed(this, IMAdRequest.ErrorCode.NETWORK_ERROR);
            return;
        }
        served++;
        setText("InMobi banner " + served + " (" + appId + ")");
        if (listener != null)
            listener.onAdRequestCompleted(this);
    }
}
