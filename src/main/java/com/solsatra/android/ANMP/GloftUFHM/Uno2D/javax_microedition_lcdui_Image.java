package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * MIDP image over an Android bitmap. Images made by size are mutable and start white; decoded
 * images are immutable. Bitmaps carry no density, so Android never rescales them when drawing.
 */
public class javax_microedition_lcdui_Image
{
    public Bitmap mBitmap;

    private javax_microedition_lcdui_Image(Bitmap bitmap)
    {
        mBitmap = bitmap;
        mBitmap.setDensity(Bitmap.DENSITY_NONE);
    }

    public static javax_microedition_lcdui_Image createImage(int width, int height)
    {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFFFFFF);
        return new javax_microedition_lcdui_Image(bitmap);
    }

    /**
     * Reads the image through the wrapper's resource lookup; a missing or undecodable resource
     * throws IOException.
     */
    public static javax_microedition_lcdui_Image createImage(String name) throws IOException
    {
        InputStream in = com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
        if (in == null)
            throw new IOException("No image " + name);
        Bitmap bitmap;
        try
        {
            bitmap = BitmapFactory.decodeStream(in);
        }
        finally
        {
            in.close();
        }
        if (bitmap == null)
            throw new IOException("Can't decode image " + name);
        return new javax_microedition_lcdui_Image(bitmap);
    }

    public static javax_microedition_lcdui_Image createImage(byte[] data, int offset, int length)
    {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
        if (bitmap == null)
            throw new IllegalArgumentException("Can't decode image data");
        return new javax_microedition_lcdui_Image(bitmap);
    }

    public javax_microedition_lcdui_Graphics getGraphics()
    {
        return new javax_microedition_lcdui_Graphics(new android.graphics.Canvas(mBitmap));
    }

    public int getWidth()
    {
        return mBitmap.getWidth();
    }

    public int getHeight()
    {
        return mBitmap.getHeight();
    }
}
