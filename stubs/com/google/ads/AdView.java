// Stand-in for the legacy AdMob SDK's com.google.ads.AdView: a plain banner view that loads nothing
// from a network. A request is served as a local text banner when the device has a connection and
// fails with NETWORK_ERROR when it has none; the listener hears the result.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private final String unitId;
    private AdListener listener;
    private int served;

    public AdView(Context context, String unitId) {
        super(context);
        this.unitId = unitId;
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(0xFFFFE082);
        setVisibility(GONE);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NetworkInfo info = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            setText("");
            if (listener != null)
                listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NETWORK_ERROR);
            return;
        }
        served++;
        setText("AdMob banner " + served + " (" + unitId + ")");
        if (listener != null)
            listener.onReceiveAd(this);
    }

    /** This stand-in never refreshes on its own; the app's timer asks for new banners. */
    public boolean isRefreshing() {
        return false;
    }
}
