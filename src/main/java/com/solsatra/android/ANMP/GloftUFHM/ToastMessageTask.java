/*
 * Shows the entry of UNO.toastMessages at UNO.toastIndex as a short toast, so the index must be
 * set before this task runs.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.widget.Toast;

final class ToastMessageTask implements Runnable {
	public void run() {
		Toast.makeText(UNO.context, UNO.toastMessages[UNO.toastIndex], Toast.LENGTH_SHORT).show();
	}
}
