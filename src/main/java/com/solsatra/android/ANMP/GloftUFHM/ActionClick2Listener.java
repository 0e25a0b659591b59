/*
 * Forwards every click to GLiveMain.handleMenuAction with menu index 2 and the static actionUser,
 * actionSession and actionLanguage values read at click time.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

class ActionClick2Listener implements View.OnClickListener {
	final GLiveMain activity;

	ActionClick2Listener(GLiveMain activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.handleMenuAction(2, GLiveMain.actionUser, GLiveMain.actionSession, GLiveMain.actionLanguage);
	}
}
