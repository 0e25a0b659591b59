package com.solsatra.android.ANMP.GloftUFHM;

import android.telephony.PhoneStateListener;

/**
 * While the IGP panel is shown, a ringing call sends it to the back (backMode 2 keeps it there on
 * resume and focus) and the end of the call lets it come back.
 */
class PhoneListener extends PhoneStateListener {
	final IGPFreemiumActivity owner;

	PhoneListener(IGPFreemiumActivity activity) {
		owner = activity;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		if (state == 1) {
			IGPFreemiumActivity.backMode = 2;
			owner.moveTaskToBack(true);
		} else if (state == 0) {
			IGPFreemiumActivity.backMode = 0;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
