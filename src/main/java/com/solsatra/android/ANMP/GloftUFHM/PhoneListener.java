package com.solsatra.android.ANMP.GloftUFHM;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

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
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			IGPFreemiumActivity.backMode = 2;
			owner.moveTaskToBack(true);
		} else if (state == TelephonyManager.CALL_STATE_IDLE) {
			IGPFreemiumActivity.backMode = 0;
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
