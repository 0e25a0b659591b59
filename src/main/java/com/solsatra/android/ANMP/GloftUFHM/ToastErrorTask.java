/*
 * Shows the entry of UNO.toastErrors at UNO.toastIndex as a short toast, so the index must be set
 * before this task runs.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.widget.Toast;

final class ToastErrorTask implements Runnable {
	public void run() {
		Toast.makeText(UNO.context, UNO.toastErrors[UNO.toastIndex], Toast.LENGTH_SHORT).show();
	}
}
