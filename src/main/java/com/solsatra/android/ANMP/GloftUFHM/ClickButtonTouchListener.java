/*
 * Gives UNO.clickButton a pressed look while a finger is on it and records the press in the shared
 * static UNO.buttonState, which SkipButtonTouchListener also writes, so the last touched button
 * decides its value.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.MotionEvent;
import android.view.View;

class ClickButtonTouchListener implements View.OnTouchListener {
    final UNO owner;

    ClickButtonTouchListener(UNO uno) {
        this.owner = uno;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true from the down event is what keeps the move and up events coming
                // to this listener.
                UNO.buttonState = 3;
                UNO.clickButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_click_hi.png"));
                return true;
            case MotionEvent.ACTION_UP:
                // Edges count as inside: on a 100-pixel-wide button a release at x = 100 sets
                // state 2, while at 100.5 it returns early and buttonState stays 3.
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    return true;
                }
                UNO.buttonState = 2;
                UNO.clickButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_click.png"));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (x < 0.0f || x > view.getWidth() || y < 0.0f || y > view.getHeight()) {
                    UNO.clickButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_click.png"));
                } else {
                    UNO.clickButton.setBackgroundDrawable(UNO.loadFlurryDrawable("flurry_click_hi.png"));
                }
                return true;
            default:
                // Cancel and other actions are left unconsumed and change neither the image nor
                // buttonState.
                return false;
        }
    }
}
