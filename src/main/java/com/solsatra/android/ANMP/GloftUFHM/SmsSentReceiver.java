/*
 * Stores the result code of a sent-SMS broadcast in UNO.smsSentResult and maps it to a short
 * toast. RESULT_OK and the SmsManager generic failure, no service, null PDU and radio off errors
 * each have their own message.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.widget.Toast;

class SmsSentReceiver extends BroadcastReceiver {
	final UNO owner;

	SmsSentReceiver(UNO gameActivity) {
		owner = gameActivity;
	}

	public void onReceive(Context context, Intent intent) {
		UNO.smsSentResult = getResultCode();

		// A code outside these five cases leaves the switch without a toast, but the value is
		// still stored.
		switch (UNO.smsSentResult) {
		case Activity.RESULT_OK: {

			Toast.makeText(UNO.context, "SMS sent", Toast.LENGTH_SHORT).show();
			break;
		}
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE: {

			Toast.makeText(UNO.context, "Generic failure", Toast.LENGTH_SHORT).show();
			break;
		}
		case SmsManager.RESULT_ERROR_NO_SERVICE: {

			Toast.makeText(UNO.context, "No service", Toast.LENGTH_SHORT).show();
			break;
		}
		case SmsManager.RESULT_ERROR_NULL_PDU: {

			Toast.makeText(UNO.context, "Null PDU", Toast.LENGTH_SHORT).show();
			break;
		}
		case SmsManager.RESULT_ERROR_RADIO_OFF: {

			Toast.makeText(UNO.context, "Radio off", Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}
}
