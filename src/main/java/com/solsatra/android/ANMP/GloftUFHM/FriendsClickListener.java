/*
 * Switches from the inbox to the friend picker: hides the keyboard for recipientField, detaches
 * inboxLayout, attaches friendsWebView over the whole screen and loads a fixed selection page into
 * it.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;

class FriendsClickListener implements View.OnClickListener {
    final GLiveMain main;

    FriendsClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override
    public void onClick(View view) {
        ((InputMethodManager) this.main.getSystemService("input_method")).hideSoftInputFromWindow(GLiveMain.recipientField.getWindowToken(), 0);
        GLiveMain.contentLayout.removeView(GLiveMain.inboxLayout);
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(GLiveMain.screenWidth, GLiveMain.screenHeight, 0, 0);
        // addView throws if friendsWebView already has a parent, so it must be detached before
        // this runs again.
        GLiveMain.contentLayout.addView(GLiveMain.friendsWebView, layoutParams);
        GLiveMain.friendsWebView.requestFocus();
        GLiveMain.friendsWebView.loadUrl("http://livewebapp.example/glive/friends/?select=yes");
    }
}
