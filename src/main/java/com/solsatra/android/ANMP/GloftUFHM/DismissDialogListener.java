/*
 * Dialog button listener holding a ConfirmDialogHost; its onClick body is empty, so a click runs
 * no code here.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final ConfirmDialogHost owner;

	DismissDialogListener(ConfirmDialogHost host) {
		owner = host;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
