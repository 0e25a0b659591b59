/*
 * Closes the inbox screen: it re-attaches the main views, hides the keyboard for both text fields,
 * detaches inboxLayout and its list entries, and sets inboxState to 1.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements View.OnClickListener {
    final GLiveMain main;

    CancelClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override
    public void onClick(View view) {
        // These four must be detached beforehand, as InboxTouchListener's release does, because
        // addView throws for a view that still has a parent; the add order also sets their drawing
        // order.
        GLiveMain.contentLayout.addView(GLiveMain.overlayLayout);
        GLiveMain.contentLayout.addView(GLiveMain.menuBar);
        GLiveMain.contentLayout.addView(GLiveMain.tabBar);
        GLiveMain.contentLayout.addView(GLiveMain.webView);
        ((InputMethodManager) this.main.getSystemService("input_method")).hideSoftInputFromWindow(GLiveMain.recipientField.getWindowToken(), 0);
        ((InputMethodManager) this.main.getSystemService("input_method")).hideSoftInputFromWindow(GLiveMain.messageField.getWindowToken(), 0);
        GLiveMain.contentLayout.removeView(GLiveMain.inboxLayout);
        // Keeps the first two children and removes the next inboxItemCount; with 3 items, children
        // 2 to 4 go.
        GLiveMain.inboxListLayout.removeViews(2, GLiveMain.inboxItemCount);
        GLiveMain.webView.requestFocus();
        GLiveMain.inboxState = 1;
    }
}
