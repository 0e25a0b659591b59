// Stand-in for the rewards SDK's file cache under its short name.
package me.lorlato.sdk.k;

import android.content.Context;
import android.graphics.Bitmap;

import me.lorlato.sdk.cache.ResourceCache;

/**
 * Stand-in for the rewards SDK's file cache under its short name: the same shared ResourceCache.
 */
public final class a extends ResourceCache {

    public a(Context context, String dir) {
        super(context, dir);
    }

    public static void a(a cache) {
        setInstance(cache);
    }

    public static a a() {
        return (a) getInstance();
    }

    public final void a(String name, String text) {
        putString(name, text);
    }

    public final void a(String name, Bitmap bitmap) {
        putBitmap(name, bitmap);
    }
}
