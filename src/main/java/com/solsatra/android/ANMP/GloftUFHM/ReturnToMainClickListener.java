/*
 * Leaves the compose screen: re-attaches overlayLayout, menuBar and webView, hides the keyboard
 * for messageField, detaches composeLayout and clears composeShown, adding the notification icon
 * once if new messages are waiting.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;

class ReturnToMainClickListener implements View.OnClickListener {
    final GLiveMain main;

    ReturnToMainClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override
    public void onClick(View view) {
        // addView throws for a view that still has a parent, so these three must be detached when
        // this runs.
        GLiveMain.contentLayout.addView(GLiveMain.overlayLayout);
        GLiveMain.contentLayout.addView(GLiveMain.menuBar);
        GLiveMain.contentLayout.addView(GLiveMain.webView);
        ((InputMethodManager) this.main.getSystemService("input_method")).hideSoftInputFromWindow(GLiveMain.messageField.getWindowToken(), 0);
        GLiveMain.contentLayout.removeView(GLiveMain.composeLayout);
        GLiveMain.webView.requestFocus();
        // notifyIconAdded lets the icon go in once, since adding it a second time would throw.
        // Example: scaleX = scaleY = 2 on a 720-pixel-wide screen places a 90 by 80 icon at x 620,
        // y 28.
        if (!GLiveMain.notifyIconAdded && GLiveMain.hasNewMessages) {
            GLiveMain.notifyIconAdded = true;
            AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams((int) (GLiveMain.scaleX * 45.0f), (int) (GLiveMain.scaleY * 40.0f), GLiveMain.screenWidth - ((int) (GLiveMain.scaleX * 50.0f)), (int) (GLiveMain.scaleY * 14.0f));
            GLiveMain.overlayLayout.addView(GLiveMain.notifyIcon, layoutParams);
        }
        GLiveMain.composeShown = false;
    }
}
