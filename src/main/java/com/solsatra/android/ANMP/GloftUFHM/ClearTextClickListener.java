/*
 * Turns the message field's placeholder into an empty field with plain black text the first time
 * it is tapped, using messageHintShown so this happens once.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.graphics.Typeface;
import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final GLiveMain main;

    ClearTextClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override
    public void onClick(View view) {
        // Clear the hint text on first tap
        if (GLiveMain.messageHintShown) {
            GLiveMain.messageField.setText("");
            GLiveMain.messageField.setTextColor(0xFF000000);
            GLiveMain.messageField.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Cleared on every tap, so later taps leave typed text alone until something sets the flag
        // again.
        GLiveMain.messageHintShown = false;
    }
}
