/*
 * Once the reward image has loaded, builds the reward item, registers it with the notification
 * manager and then either returns its resource to the listener or, with no listener, shows it.
 */
package me.lorlato.api;

import android.graphics.drawable.Drawable;

import me.lorlato.sdk.b.b$a;

import org.json.JSONObject;

final class RewardCallback extends b$a {

    private KPManager manager;
    private JSONObject reward;
    private KPManager.KPRequestListener listener;
    /**
     * Set at construction, so the elapsed time covers the image load.
     */
    private long startTime = System.currentTimeMillis();

    RewardCallback(KPManager kiip, JSONObject json, KPManager.KPRequestListener listener) {
        manager = kiip;
        reward = json;
        this.listener = listener;
    }

    @Override
    public final void onImageLoaded(Drawable drawable) {
        me.lorlato.sdk.b.e item = new me.lorlato.sdk.b.e(reward, drawable);
        item.setElapsedMs(System.currentTimeMillis() - startTime);
        manager.notificationManager.register(item);

        KPResource resource = item.getResource();
        if (listener != null) {
            listener.onFinished(manager, resource);
        } else {
            manager.showResource(resource);
        }
    }
}
