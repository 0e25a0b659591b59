/*
 * Builds and shows a message dialog on the given GLiveMain with a single Close button; that
 * button's listener receives this host.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlertDialog;

/**
 * Owner of a one-button information dialog.
 */
class InfoDialogHost {
	final GLiveMain main;

	InfoDialogHost(GLiveMain main) {
		this.main = main;
	}

	AlertDialog show(String message) {
		return new AlertDialog.Builder(main).setMessage(message).setPositiveButton("Close", new CloseDialogListener(this)).show();
	}
}
