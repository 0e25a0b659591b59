/*
 * Answers a friend dialog by loading friendReplyUrl into webView with every FRIEND_ID replaced by
 * friendId and a 1 or 0 appended.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.DialogInterface;

class FriendDialogClickListener implements DialogInterface.OnClickListener {
    final FriendDialogOwner owner;

    FriendDialogClickListener(FriendDialogOwner friendDialogOwner) {
        this.owner = friendDialogOwner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Item 0 appends 1 and item 1 appends 0; any other value loads nothing. Example: template
        // "FRIEND_ID/" with id "42" loads "42/1" for item 0.
        if (which == 0) {
            String url = GLiveMain.friendReplyUrl.replace("FRIEND_ID", GLiveMain.friendId);
            GLiveMain.webView.loadUrl(url + "1");
        }
        if (which == 1) {
            String url = GLiveMain.friendReplyUrl.replace("FRIEND_ID", GLiveMain.friendId);
            GLiveMain.webView.loadUrl(url + "0");
        }
    }
}
