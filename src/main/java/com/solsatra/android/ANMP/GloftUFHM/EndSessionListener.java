/*
 * Receives the reply to an end-session request from KPManager, logging failures and handing a
 * returned resource straight back to the same manager to display.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.util.Log;

import me.lorlato.api.KPManager;
import me.lorlato.api.KPResource;

class EndSessionListener implements KPManager.KPRequestListener {
    final UNO owner;

    EndSessionListener(UNO uno) {
        this.owner = uno;
    }

    public void handleEndSession(KPManager kPManager, KPResource kPResource) {
        Log.d("UNO_KIIP", "End Session Finished");
        kPManager.showResource(kPResource);
    }

    @Override
    public void onError(int code, String message) {
        Log.d("UNO_KIIP", "End Session Failed: (" + code + ") " + message);
    }

    @Override
    public void onFinished(KPManager kPManager, Object result) {
        // The cast throws if the result is not a KPResource; a null result passes the cast and is
        // forwarded as is.
        handleEndSession(kPManager, (KPResource) result);
    }
}
