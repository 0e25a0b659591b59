/*
 * Forwards every click to GLiveMain.handleMenuAction with menu index 3 and the static actionUser,
 * actionSession and actionLanguage values read at click time.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

class ActionClick3Listener implements View.OnClickListener {
	final GLiveMain activity;

	ActionClick3Listener(GLiveMain activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.handleMenuAction(3, GLiveMain.actionUser, GLiveMain.actionSession, GLiveMain.actionLanguage);
	}
}
