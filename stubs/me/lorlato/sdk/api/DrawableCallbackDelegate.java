// Stand-in for the rewards SDK's image callback wrapper.
package me.lorlato.sdk.api;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the rewards SDK's image callback wrapper: hands IconLoader's loaded Drawable (or
 * null) on to the caller's callback.
 */
final class DrawableCallbackDelegate extends IconLoader.IconCallback {
    private final IconLoader.IconCallback callback;

    DrawableCallbackDelegate(IconLoader loader, IconLoader.IconCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onLoaded(Drawable drawable) {
        callback.onLoaded(drawable);
    }
}
