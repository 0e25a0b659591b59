/*
 * Turns the new-message button into a press-and-release control that opens the inbox. While
 * touched it shows the highlighted image; a release inside the button detaches the main views from
 * contentLayout, shows inboxLayout full screen and resets the list counters that
 * CancelClickListener reads when it closes the inbox.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;

class InboxTouchListener implements View.OnTouchListener {
    final GLiveMain main;

    InboxTouchListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            // Every case returns true so the button keeps receiving the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
                ((ImageButton) view).setBackgroundResource(R.drawable.inbox_new_msg_on);
                return true;
            case MotionEvent.ACTION_UP:
                // Released outside the button: nothing to open
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    return true;
                }
                ((ImageButton) view).setBackgroundResource(R.drawable.inbox_new_msg);
                // CancelClickListener re-adds these four views when the inbox closes, which would
                // throw if any were still attached.
                GLiveMain.contentLayout.removeView(GLiveMain.overlayLayout);
                GLiveMain.contentLayout.removeView(GLiveMain.menuBar);
                GLiveMain.contentLayout.removeView(GLiveMain.tabBar);
                GLiveMain.contentLayout.removeView(GLiveMain.webView);
                AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(GLiveMain.screenWidth, GLiveMain.screenHeight, 0, 0);
                GLiveMain.inboxLayout.clearFocus();
                GLiveMain.contentLayout.addView(GLiveMain.inboxLayout, layoutParams);
                GLiveMain.inboxLayout.requestFocus();
                GLiveMain.webView.requestFocus();
                // Example: layout type 4 or 7 gives a top margin of 55, any other type 40.
                GLiveMain.listTopMargin = (GLiveMain.screenLayoutType == 4 || GLiveMain.screenLayoutType == 7) ? 55 : 40;
                GLiveMain.listItemSpacing = 8;
                // CancelClickListener uses this count to remove list entries when closing, so it
                // starts from zero on each open.
                GLiveMain.inboxItemCount = 0;
                // At inboxState 4 or above the inbox icon keeps its current position.
                if (GLiveMain.inboxState >= 4) {
                    return true;
                }
                // Size and position scale with scaleX and scaleY and are truncated to int.
                // Example: scaleX = scaleY = 1.5 on an 800-pixel-wide screen gives 67 by 69 at x
                // 725, y 37.
                AbsoluteLayout.LayoutParams iconParams = new AbsoluteLayout.LayoutParams((int) (GLiveMain.scaleX * 45.0f), (int) (GLiveMain.scaleY * 46.0f), GLiveMain.screenWidth - ((int) (GLiveMain.scaleX * 50.0f)), (int) (GLiveMain.scaleY * 25.0f));
                GLiveMain.inboxListLayout.updateViewLayout(GLiveMain.inboxIcon, iconParams);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    ((ImageButton) view).setBackgroundResource(R.drawable.inbox_new_msg);
                } else {
                    ((ImageButton) view).setBackgroundResource(R.drawable.inbox_new_msg_on);
                }
                return true;
            // A cancel drops the pressed image.
            case MotionEvent.ACTION_CANCEL:
                ((ImageButton) view).setBackgroundResource(R.drawable.inbox_new_msg);
                return true;
            default:
                return false;
        }
    }
}
