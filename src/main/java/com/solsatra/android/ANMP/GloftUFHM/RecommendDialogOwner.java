package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlertDialog;

/**
 * Owner of the recommend dialog: recommend the game by mail (item 0) or open its page (item 1).
 */
class RecommendDialogOwner {
	final GLiveMain main;

	RecommendDialogOwner(GLiveMain main) {
		this.main = main;
	}

	AlertDialog show() {
		GLiveMain.dialogShowing = true;
		AlertDialog dialog = new AlertDialog.Builder(main).setTitle("Recommend")
				.setItems(new CharSequence[] {"Recommend via mail", "Game page"}, new RecommendDialogListener(this)).create();
		dialog.setOnCancelListener(new DialogCancelListener(this));
		dialog.show();
		return dialog;
	}
}
