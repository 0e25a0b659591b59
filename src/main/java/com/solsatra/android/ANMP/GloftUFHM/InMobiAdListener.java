/*
 * InMobi ad callback that records the outcome of the latest request in owner.inMobiFailed:
 * completion sets it to false and failure sets it to true.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

class InMobiAdListener implements IMAdListener {
	final UNO owner;

	InMobiAdListener(UNO gameActivity) {
		owner = gameActivity;
	}

	public void onAdRequestCompleted(IMAdView adView) {
		System.out.println("###### on Inmobi onAdRequestCompleted");
		owner.inMobiFailed = false;
	}

	public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
		System.out.println("###### Failed on Inmobi onAdRequestFailed");
		owner.inMobiFailed = true;
	}

	/**
	 * Ad screen show and dismiss events are ignored; the empty bodies only meet the IMAdListener
	 * interface.
	 */
	public void onDismissAdScreen(IMAdView adView) {
	}

	public void onShowAdScreen(IMAdView adView) {
	}
}
