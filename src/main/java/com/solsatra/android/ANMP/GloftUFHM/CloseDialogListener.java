/*
 * Dialog button listener holding an InfoDialogHost; its onClick body is empty, so a click runs no
 * code here.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
	final InfoDialogHost owner;

	CloseDialogListener(InfoDialogHost host) {
		owner = host;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
