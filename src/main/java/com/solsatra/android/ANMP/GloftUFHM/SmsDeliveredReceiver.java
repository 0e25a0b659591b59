/*
 * Stores the broadcast result code in UNO.smsDeliveredResult and shows a short toast for RESULT_OK
 * or RESULT_CANCELED. Any other code is stored but shows no toast.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class SmsDeliveredReceiver extends BroadcastReceiver {
	final UNO owner;

	SmsDeliveredReceiver(UNO gameActivity) {
		owner = gameActivity;
	}

	public void onReceive(Context context, Intent intent) {
		UNO.smsDeliveredResult = getResultCode();

		switch (UNO.smsDeliveredResult) {
		case Activity.RESULT_OK: {

			Toast.makeText(UNO.context, "SMS delivered", Toast.LENGTH_SHORT).show();
			break;
		}
		case Activity.RESULT_CANCELED: {

			Toast.makeText(UNO.context, "SMS not delivered", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
