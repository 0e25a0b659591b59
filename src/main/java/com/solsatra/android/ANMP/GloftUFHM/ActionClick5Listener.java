/*
 * Forwards every click to GLiveMain.handleMenuAction with menu index 5 and the static actionUser,
 * actionSession and actionLanguage values read at click time.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

class ActionClick5Listener implements View.OnClickListener {
	final GLiveMain activity;

	ActionClick5Listener(GLiveMain activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.handleMenuAction(5, GLiveMain.actionUser, GLiveMain.actionSession, GLiveMain.actionLanguage);
	}
}
