/*
 * Handles a reward-session reply from KPManager: a resource is positioned with the owner's
 * getRewardPosition, shown, announced as queued and kept in queuedRewards, while a null reply
 * shows a no-reward status.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.util.Log;

import me.lorlato.api.KPManager;
import me.lorlato.api.KPResource;

class RewardSessionListener implements KPManager.KPRequestListener {
    final UNO owner;

    RewardSessionListener(UNO uno) {
        this.owner = uno;
    }

    public void handleStartReward(KPManager kPManager, KPResource kPResource) {
        Log.d("UNO_KIIP", "Start Session Finished");
        if (kPResource != null) {
            // Position is set before showResource so the display uses it.
            kPResource.position = this.owner.getRewardPosition();
            kPManager.showResource(kPResource);
            this.owner.showStatus("Reward Queued");
            this.owner.queuedRewards.add(kPResource);
        } else {
            this.owner.showStatus("No Reward");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors are only logged, with the same text StartSessionListener uses, and showStatus is
        // not called.
        Log.d("UNO_KIIP", "Start Session Failed: (" + code + ") " + message);
    }

    @Override
    public void onFinished(KPManager kPManager, Object result) {
        handleStartReward(kPManager, (KPResource) result);
    }
}
