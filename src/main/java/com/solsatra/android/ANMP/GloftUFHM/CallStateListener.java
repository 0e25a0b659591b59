/*
 * Handles phone calls: on ringing it records whether GameGLSurfaceView had focus and moves the
 * task to the back, and on a later idle it can relaunch UNO after a 3-second wait.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

class CallStateListener extends PhoneStateListener {
	final UNO owner;

	CallStateListener(UNO gameActivity) {
		owner = gameActivity;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		System.out.println("111111111111111111");
		String stateName = "UNKNOWN";
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			stateName = "IDLE";
			// No relaunch happens while IGPFreemiumActivity or GLiveMain is running, or when the
			// game did not have focus when the phone rang.
			if (IGPFreemiumActivity.running || GLiveMain.running || !UNO.resumeAfterCall)
				break;
			// The flag is cleared before the previous-state check, so one call leads to at most
			// one relaunch.
			UNO.resumeAfterCall = false;
			if (UNO.lastCallState != TelephonyManager.CALL_STATE_RINGING && UNO.lastCallState != TelephonyManager.CALL_STATE_OFFHOOK)
				break;
			try {
				// The sleep blocks the callback thread for 3000 ms before the relaunch.
				Thread.sleep(3000);
			} catch (Exception e) {
			}
			owner.startActivity(new Intent(UNO.appContext, UNO.class));
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			stateName = "Ringing (" + incomingNumber + ")";
			UNO.resumeAfterCall = GameGLSurfaceView.focused;
			owner.moveTaskToBack(true);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			stateName = "Offhook";
		}

		// This is updated after the switch, so the idle case above still sees the state from
		// before this callback.
		UNO.lastCallState = state;
		Log.i("Game", "****************onCallStateChanged(), state = " + stateName);
		super.onCallStateChanged(state, incomingNumber);
	}
}
