// Stand-in for the rewards SDK's image loader under its short name.
package me.lorlato.sdk.b;

import me.lorlato.sdk.api.IconLoader;

/**
 * Stand-in for the rewards SDK's image loader under its short name: IconLoader.
 */
public final class b {
    private final IconLoader loader = new IconLoader();

    public final void load(String url, b$a callback) {
        loader.loadIcon(url, callback);
    }
}
