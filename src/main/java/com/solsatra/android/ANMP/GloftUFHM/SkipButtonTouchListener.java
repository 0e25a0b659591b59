/*
 * Gives UNO.skipButton a pressed look during a touch and writes the shared static UNO.buttonState:
 * 1 on press and 0 on a release inside the button. ClickButtonTouchListener writes the same field
 * with 3 and 2, so its value tells which button was pressed last and whether it was released over
 * it.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.MotionEvent;
import android.view.View;

class SkipButtonTouchListener implements View.OnTouchListener {
    final UNO owner;

    SkipButtonTouchListener(UNO uno) {
        this.owner = uno;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                UNO.skipButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_skip_hi.png"));
                UNO.buttonState = 1;
                return true;
            case MotionEvent.ACTION_UP:
                // A release beyond the edges returns early: buttonState stays 1 and the image
                // stays as the last move set it.
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    return true;
                }
                UNO.buttonState = 0;
                UNO.skipButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_skip.png"));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    UNO.skipButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_skip.png"));
                } else {
                    UNO.skipButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_skip_hi.png"));
                }
                return true;
            default:
                return false;
        }
    }
}
