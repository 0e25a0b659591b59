/*
 * Loads raw bytes, byte lengths, strings and decoded bitmaps from the app's packaged resources and
 * asset folder, for use through static calls such as the native methods declared here. init must
 * run first: it calls nativeInit and caches Resources and AssetManager from GameRenderer.context.
 * The path-based loaders turn a file path into a resource name, look it up as a drawable and fall
 * back to the assets when no resource exists. All loaders share the static stream field for
 * whichever stream is open, then close it and set it back to null after a successful read.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

class GLResLoader {
    static final int limit = 20;
    static AssetManager assets;
    /**
     * Holds the stream a loader has open; after a failed read it still points at that stream
     * instead of null.
     */
    static InputStream stream;
    static Resources resources;

    /**
     * After recycle the bitmap's pixels are freed, so no other method here may be given it again.
     */
    public static void closeImage(Bitmap bitmap) {
        bitmap.recycle();
    }

    /**
     * Clears the cached handles; init must run again before any loader that reads resources,
     * assets or stream.
     */
    public static void destroy() {
        GLResLoader.resources = null;
        GLResLoader.assets = null;
        GLResLoader.stream = null;
    }

    public static int getImageHeight(Bitmap bitmap) {
        return bitmap.getHeight();
    }

    /**
     * pixels must hold at least width*height ints; the stride equals the width, so rows are
     * packed, e.g. a 4x3 bitmap fills 12 entries and row 2 starts at index 8.
     */
    public static void getImagePixels(Bitmap bitmap, int[] pixels) {
        int width = bitmap.getWidth();
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
    }

    public static int getImageWidth(Bitmap bitmap) {
        return bitmap.getWidth();
    }

    /**
     * Uses the given context's resources rather than the cached ones, so it also works before
     * init; the size comes from available() and is read in one call, and any exception gives null.
     */
    public static byte[] getRawResource(int resId, Context context) {
        byte[] data = null;
        try {
            GLResLoader.stream = context.getResources().openRawResource(resId);
            int size = GLResLoader.stream.available();
            data = new byte[size];
            GLResLoader.stream.read(data, 0, size);
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    /**
     * Returns length bytes starting at offset, e.g. ".//gfx/Title.png" becomes "gfx/Title.png" and
     * is looked up as the drawable "gfx/res_title" before trying the asset "gfx/Title.png".
     */
    private static byte[] getResourceBytes(String path, int offset, int length) {
        byte[] data = null;
        String cleanPath = path;
        // ".//" must be tested before "./", since "./" is also its prefix and would leave a
        // leading slash.
        if(cleanPath.startsWith(".//")) {
            cleanPath = cleanPath.substring(3);
        }
        else if(cleanPath.startsWith("./")) {
            cleanPath = cleanPath.substring(2);
        }

        String filePath = cleanPath.trim();
        // This keeps the text after the last slash. With no slash, lastIndexOf gives
        // -1 and the whole path is kept. For example, "data/Font.BIN" gives "font".
        String baseName = filePath.substring(filePath.lastIndexOf('/') + 1).toLowerCase();
        // Cutting at the first dot drops every extension, so "a.b.c" becomes "a".
        int dotIndex = baseName.indexOf('.');
        if(dotIndex != -1) {
            baseName = baseName.substring(0, dotIndex);
        }

        // A packaged resource is named "res_" plus the lower-case file name without extension
        String resName = filePath.substring(0, filePath.lastIndexOf('/') + 1) + "res_" + baseName;
        Resources res = GLResLoader.resources;
        String packageName = GameRenderer.context.getPackageName();
        int resId = res.getIdentifier(resName, "drawable", packageName);
        GLResLoader.stream = null;
        // getIdentifier returns 0 when no such resource exists, which sends the lookup to the
        // assets.
        if(resId != 0) {
            try {
                GLResLoader.stream = GLResLoader.resources.openRawResource(resId);
                if(GLResLoader.stream != null) {
                    // The array is sized to the requested length, not to what the read returns, so
                    // bytes that are not read stay zero.
                    data = new byte[length];
                    GLResLoader.stream.skip(offset);
                    GLResLoader.stream.read(data, 0, length);
                    GLResLoader.stream.close();
                    GLResLoader.stream = null;
                    return data;
                }
            }
            catch(Exception e) {
                // A failure on a found resource returns null at once without trying the assets.
                return null;
            }
        }

        // Otherwise read it from the assets
        try {
            GLResLoader.stream = GLResLoader.assets.open(filePath, AssetManager.ACCESS_RANDOM);
            data = new byte[length];
            // With offset 0 no skip is made and reading starts at the first byte.
            if(offset > 0) {
                GLResLoader.stream.skip(offset);
            }

            GLResLoader.stream.read(data, 0, length);
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            // A missing asset or any read error gives null.
            data = null;
        }

        return data;
    }

    /**
     * Uses the cached resources, so init must have run; the whole content is sized by available().
     */
    public static byte[] getResourceFull(int resId) {
        byte[] data = null;
        int size = 0;
        try {
            GLResLoader.stream = GLResLoader.resources.openRawResource(resId);
            size = GLResLoader.stream.available();
            data = new byte[size];
            GLResLoader.stream.read(data, 0, size);
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    /**
     * Same path-to-resource mapping as getResourceBytes, but returns the whole content, sized by
     * available(), from the resource or else the asset.
     */
    public static byte[] getResourceFull(String path) {
        byte[] data = null;
        String cleanPath = path;
        if(cleanPath.startsWith(".//")) {
            cleanPath = cleanPath.substring(3);
        }
        else if(cleanPath.startsWith("./")) {
            cleanPath = cleanPath.substring(2);
        }

        String filePath = cleanPath.trim();
        String baseName = filePath.substring(filePath.lastIndexOf('/') + 1).toLowerCase();
        int dotIndex = baseName.indexOf('.');
        if(dotIndex != -1) {
            baseName = baseName.substring(0, dotIndex);
        }

        String resName = filePath.substring(0, filePath.lastIndexOf('/') + 1) + "res_" + baseName;
        Resources res = GLResLoader.resources;
        String packageName = GameRenderer.context.getPackageName();
        int resId = res.getIdentifier(resName, "drawable", packageName);
        GLResLoader.stream = null;
        if(resId != 0) {
            try {
                GLResLoader.stream = GLResLoader.resources.openRawResource(resId);
                if(GLResLoader.stream != null) {
                    int size = GLResLoader.stream.available();
                    data = new byte[size];
                    GLResLoader.stream.read(data, 0, size);
                    GLResLoader.stream.close();
                    GLResLoader.stream = null;
                    return data;
                }
            }
            catch(Exception e) {
                // As in the offset reader, a failure on a found resource gives null with no
                // fallback to the assets.
                return null;
            }
        }

        try {
            GLResLoader.stream = GLResLoader.assets.open(filePath, AssetManager.ACCESS_RANDOM);
            int size = GLResLoader.stream.available();
            data = new byte[size];
            GLResLoader.stream.read(data, 0, size);
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    /**
     * Gives the byte count by the same resource-then-asset lookup; 0 means either a missing file
     * or an empty one, and callers cannot tell which.
     */
    private static int getResourceLength(String path) {
        int length = 0;
        String cleanPath = path;
        if(cleanPath.startsWith(".//")) {
            cleanPath = cleanPath.substring(3);
        }
        else if(cleanPath.startsWith("./")) {
            cleanPath = cleanPath.substring(2);
        }

        String filePath = cleanPath.trim();
        String baseName = filePath.substring(filePath.lastIndexOf('/') + 1).toLowerCase();
        int dotIndex = baseName.indexOf('.');
        if(dotIndex != -1) {
            baseName = baseName.substring(0, dotIndex);
        }

        String resName = filePath.substring(0, filePath.lastIndexOf('/') + 1) + "res_" + baseName;
        Resources res = GLResLoader.resources;
        String packageName = GameRenderer.context.getPackageName();
        int resId = res.getIdentifier(resName, "drawable", packageName);
        GLResLoader.stream = null;
        if(resId != 0) {
            try {
                GLResLoader.stream = GLResLoader.resources.openRawResource(resId);
                if(GLResLoader.stream != null) {
                    length = GLResLoader.stream.available();
                    GLResLoader.stream.close();
                    GLResLoader.stream = null;
                    return length;
                }
            }
            catch(Exception e) {
                // An error on a found resource reports 0 rather than trying the assets.
                return 0;
            }
        }

        try {
            // Only available() is read before closing.
            GLResLoader.stream = GLResLoader.assets.open(filePath, AssetManager.ACCESS_STREAMING);
            length = GLResLoader.stream.available();
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            length = 0;
        }

        return length;
    }

    /**
     * The index is added to a fixed base id; any failure, including an id with no resource, yields
     * 0.
     */
    private static int getResourceLengthSoundRaw(int index) {
        int length = 0;
        try {
            // Sound resources are consecutive raw ids starting at 2130968579
            GLResLoader.stream = GLResLoader.resources.openRawResource(2130968579 + index);
            length = GLResLoader.stream.available();
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            e.printStackTrace();
            length = 0;
        }

        return length;
    }

    /**
     * Reads the sound whose id is the same base plus index into one array sized by available();
     * null on failure.
     */
    private static byte[] getSoundRaw(int index) {
        byte[] data = null;
        try {
            GLResLoader.stream = GLResLoader.resources.openRawResource(2130968579 + index);
            data = new byte[GLResLoader.stream.available()];
            GLResLoader.stream.read(data);
            GLResLoader.stream.close();
            GLResLoader.stream = null;
        }
        catch(Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    /**
     * The stream is returned open, so the caller owns it and must close it; null when opening
     * fails.
     */
    public static InputStream getSoundRawIS(int index) {
        InputStream soundStream = null;
        try {
            soundStream = GLResLoader.resources.openRawResource(2130968579 + index);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return soundStream;
    }

    /**
     * Returns "" when the id cannot be resolved.
     */
    public static String getString(int resId, Context context) {
        String text = "";
        try {
            text = context.getResources().getString(resId);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * GameRenderer.context must already be set, which the GameRenderer constructor does; stream
     * starts empty.
     */
    static void init() {
        GLResLoader.nativeInit();
        GLResLoader.resources = GameRenderer.context.getResources();
        GLResLoader.assets = GameRenderer.context.getAssets();
        GLResLoader.stream = null;
    }

    private static native void nativeInit();

    /**
     * Decodes the first length bytes of data; null comes back when BitmapFactory cannot decode
     * them or an exception is thrown.
     */
    public static Bitmap openImage(byte[] data, int length) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(data, 0, length);
            System.out.println("openImage data " + data + " length " + length + " bitmap " + bitmap);
        }
        catch(Exception e) {
            System.out.println("open error " + e);
            bitmap = null;
        }

        return bitmap;
    }
}
