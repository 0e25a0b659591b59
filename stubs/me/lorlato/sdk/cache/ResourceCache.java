// Stand-in for the rewards SDK's file cache.
package me.lorlato.sdk.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the rewards SDK's file cache: named texts and PNG images in a private folder of the
 * app, one shared instance.
 */
public class ResourceCache {
    private static ResourceCache instance;
    private final File dir;

    protected ResourceCache(Context context, String name) {
        dir = context.getDir(name, Context.MODE_PRIVATE);
    }

    public static ResourceCache getInstance() {
        return instance;
    }

    public static void setInstance(ResourceCache cache) {
        instance = cache;
    }

    /** null when nothing is cached under the name. */
    public final String getString(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** null when nothing is cached under the name. */
    public final Bitmap getBitmap(String name) {
        return BitmapFactory.decodeFile(new File(dir, name).getPath());
    }

    public final void putString(String name, String text) {
        try {
            Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
        }
    }

    public final void putBitmap(String name, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
        }
    }

    public final void remove(String name) {
        new File(dir, name).delete();
    }
}
