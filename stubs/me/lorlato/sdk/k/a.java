// Stand-in for the rewards SDK's file cache under its short name.
package me.lorlato.sdk.k;

import android.content.Context;

import me.lorlato.sdk.cache.ResourceCache;

/**
 * Stand-in for the rewards SDK's file cache under its short name: the same shared ResourceCache.
 */
public final class a extends ResourceCache {

    public a(Context context, String dir) {
        super(context, dir);
    }
}
