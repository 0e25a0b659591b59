package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

/**
 * The close button of the IGP panel leaves it for the game.
 */
class CloseClickListener implements View.OnClickListener {
	final IGPFreemiumActivity owner;

	CloseClickListener(IGPFreemiumActivity activity) {
		owner = activity;
	}

	public void onClick(View v) {
		owner.returnToMain();
	}
}
