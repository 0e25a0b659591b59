package com.solsatra.android.ANMP.GloftUFHM;

import android.app.AlertDialog;

/**
 * Owner of the friend-request dialog: accept (item 0) or decline (item 1) a request from friendId.
 */
class FriendDialogOwner {
	final GLiveMain main;

	FriendDialogOwner(GLiveMain main) {
		this.main = main;
	}

	AlertDialog show(String friendName) {
		return new AlertDialog.Builder(main).setTitle("Friend request from " + friendName)
				.setItems(new CharSequence[] {"Accept", "Decline"}, new FriendDialogClickListener(this)).show();
	}
}
