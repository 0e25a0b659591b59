/*
 * Completes the layout request started by LayoutCallback, storing the layout JSON and its
 * background bitmap under fixed cache keys.
 */
package me.lorlato.api;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import me.lorlato.sdk.b.b$a;
import me.lorlato.sdk.cache.ResourceCache;

import org.json.JSONObject;

final class NotificationImageCallback extends b$a
{

    private LayoutCallback owner;
    private JSONObject layout;

    NotificationImageCallback(LayoutCallback callback, JSONObject result)
    {
        owner = callback;
        layout = result;
    }

    // Caches the layout and its background image, then sets up the notification view again.
    @Override
    public final void onImageLoaded(Drawable drawable)
    {
        // A failed load leaves the cache untouched, so layout and image are stored together or not
        // at all.
        if (drawable != null)
        {
            ResourceCache cache = ResourceCache.getInstance();
            cache.putString("notification_layout.json", layout.toString());
            // The drawable must be a BitmapDrawable, or this cast throws.
            cache.putBitmap("notification_bg.png", ((BitmapDrawable) drawable).getBitmap());
            // Needs notificationManager, which KPManager.setContext creates.
            owner.manager.notificationManager.initWithContext(owner.manager.activity, owner.manager.handler);
        }
    }
}
