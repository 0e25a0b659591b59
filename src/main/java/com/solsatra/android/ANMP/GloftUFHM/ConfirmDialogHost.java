package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlertDialog;

/**
 * Owner of a two-button notice (OK and Cancel both only close it).
 */
class ConfirmDialogHost {
	final GLiveMain main;

	ConfirmDialogHost(GLiveMain main) {
		this.main = main;
	}

	AlertDialog show(String message) {
		return new AlertDialog.Builder(main).setMessage(message)
				.setPositiveButton("OK", new DismissDialogListener(this))
				.setNegativeButton("Cancel", new CancelDialogListener(this)).show();
	}
}
