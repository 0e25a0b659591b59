/*
 * Forwards any click to GLiveMain.handleMenuAction with action code 9 and the static actionUser,
 * actionSession and actionLanguage values as they stand at click time.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final GLiveMain main;

    ActionClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override
    public void onClick(View view) {
        this.main.handleMenuAction(9, GLiveMain.actionUser, GLiveMain.actionSession, GLiveMain.actionLanguage);
    }
}
