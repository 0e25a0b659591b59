// Stand-in for the rewards SDK's image callback under its short name.
package me.lorlato.sdk.b;

import android.graphics.drawable.Drawable;

import me.lorlato.sdk.api.IconLoader;

/**
 * Stand-in for the rewards SDK's image callback under its short name: gets the loaded Drawable,
 * or null.
 */
public abstract class b$a extends IconLoader.IconCallback {

    public abstract void onImageLoaded(Drawable drawable);

    @Override
    public final void onLoaded(Drawable drawable) {
        onImageLoaded(drawable);
    }
}
