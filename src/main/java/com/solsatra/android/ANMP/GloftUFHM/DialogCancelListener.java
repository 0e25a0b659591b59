/*
 * Clears GLiveMain.dialogShowing when the dialog is cancelled; Android calls this only on cancel,
 * so a dismiss through a button leaves the flag set.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final RecommendDialogOwner owner;

    DialogCancelListener(RecommendDialogOwner recommendDialogOwner) {
        this.owner = recommendDialogOwner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        GLiveMain.dialogShowing = false;
    }
}
