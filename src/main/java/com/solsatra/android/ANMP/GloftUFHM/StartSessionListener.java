/*
 * Handles a start-session reply from KPManager by showing any returned resource at the owner's
 * getRewardPosition with a fixed win message; a null reply and an error both show nothing, the
 * error only being logged.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.util.Log;

import me.lorlato.api.KPManager;
import me.lorlato.api.KPResource;

class StartSessionListener implements KPManager.KPRequestListener {
    final UNO owner;

    StartSessionListener(UNO uno) {
        this.owner = uno;
    }

    public void showReward(KPManager kPManager, KPResource kPResource) {
        if (kPResource != null) {
            kPResource.position = this.owner.getRewardPosition();
            kPResource.message = "You won ! Tap to redeem.";
            kPManager.showResource(kPResource);
        }
    }

    @Override
    public void onError(int code, String message) {
        // The log text matches RewardSessionListener's, so the two failures read the same in the
        // log.
        Log.d("UNO_KIIP", "Start Session Failed: (" + code + ") " + message);
    }

    @Override
    public void onFinished(KPManager kPManager, Object result) {
        showReward(kPManager, (KPResource) result);
    }
}
