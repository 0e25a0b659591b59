package com.solsatra.android.ANMP.GloftUFHM;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final GLiveMain main;

    ActionClickListener(GLiveMain gLiveMain) {
        this.main = gLiveMain;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Forwards the stored action fields with action code 9.
        this.main.performAction(9, GLiveMain.actionTarget, GLiveMain.actionData, GLiveMain.actionExtra);
    }
}
