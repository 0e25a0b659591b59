package com.solsatra.android.ANMP.GloftUFHM;

import android.graphics.Typeface;
import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final GLiveMain main;

    ClearTextClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Clear the hint text on first tap
        if (GLiveMain.messageHintShown) {
            GLiveMain.messageField.setText("");
            // -16777216 is 0xFF000000, which is opaque black.
            GLiveMain.messageField.setTextColor(-16777216);
            // Style 0 is Typeface.NORMAL.
            GLiveMain.messageField.setTypeface(Typeface.defaultFromStyle(0));
        }
        // Cleared on every tap, so later taps keep whatever the user typed.
        GLiveMain.messageHintShown = false;
    }
}
