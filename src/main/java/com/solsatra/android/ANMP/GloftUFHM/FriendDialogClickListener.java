package com.solsatra.android.ANMP.GloftUFHM;

import android.content.DialogInterface;

class FriendDialogClickListener implements DialogInterface.OnClickListener {
    final FriendDialogOwner owner;

    FriendDialogClickListener(FriendDialogOwner friendDialogOwner) {
        this.owner = friendDialogOwner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Item 0 loads the reply URL with "1" appended, and item 1 with "0". Any other index loads
        // nothing. FRIEND_ID in the template is replaced with friendId first.
        if (i == 0) {
            String replace = GLiveMain.friendReplyUrl.replace("FRIEND_ID", GLiveMain.friendId);
            GLiveMain.webView.loadUrl(replace + "1");
        }
        if (i == 1) {
            String replace = GLiveMain.friendReplyUrl.replace("FRIEND_ID", GLiveMain.friendId);
            GLiveMain.webView.loadUrl(replace + "0");
        }
    }
}
