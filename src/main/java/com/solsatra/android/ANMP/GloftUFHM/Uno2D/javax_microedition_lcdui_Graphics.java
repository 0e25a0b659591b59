/*
 * Adapts MIDP drawing calls to an Android Canvas. The constructor saves the canvas and sets a
 * full-size clip, and each later setClip restores to that saved layer before clipping again. All
 * shapes and text share mPaint, so every drawing method sets the paint style it needs first;
 * images use mBitmapPaint instead. Positions given with an anchor go through anchorX and anchorY,
 * and drawRegion also builds a matrix for the eight region transforms.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * MIDP drawing over an Android canvas. The clip is set on a fresh save of the canvas, because an
 * Android clip can only shrink. Anchor 0 means TOP | LEFT.
 */
public class javax_microedition_lcdui_Graphics
{
    /**
     * Bit flags that callers OR together into an anchor; for example HCENTER | VCENTER = 3 centres
     * an image on the point.
     */
    public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32, BASELINE = 64;

    private Canvas mCanvas;
    private final Paint mPaint = new Paint();
    private final Paint mBitmapPaint = new Paint();
    /**
     * Count from the latest save. setClip restores to it, which drops the previous clip before the
     * new one is applied.
     */
    private int mSaveCount;
    private int mClipX, mClipY, mClipWidth, mClipHeight;

    public javax_microedition_lcdui_Graphics()
    {
        // Opaque black by default. The text size is in raw pixels because the canvas carries no
        // density.
        mPaint.setColor(0xFF000000);
        mPaint.setTextSize(14);
    }

    public javax_microedition_lcdui_Graphics(Canvas canvas)
    {
        this();
        mCanvas = canvas;
        // With DENSITY_NONE, Android draws bitmaps at their own pixel size instead of rescaling
        // them for screen density.
        mCanvas.setDensity(android.graphics.Bitmap.DENSITY_NONE);
        mSaveCount = mCanvas.save();
        setClip(0, 0, canvas.getWidth(), canvas.getHeight());
    }

    public void setColor(int rgb)
    {
        // MIDP colours are 0xRRGGBB, so the alpha is forced to FF; 0x00FF00 draws opaque green
        // rather than nothing.
        mPaint.setColor(0xFF000000 | rgb);
    }

    public void setClip(int x, int y, int width, int height)
    {
        mClipX = x;
        mClipY = y;
        // A negative size becomes 0, which gives an empty clip that draws nothing.
        mClipWidth = Math.max(width, 0);
        mClipHeight = Math.max(height, 0);
        // Without the restore, clipRect would intersect with the old clip, and a wider clip could
        // never take effect.
        mCanvas.restoreToCount(mSaveCount);
        mSaveCount = mCanvas.save();
        mCanvas.clipRect(mClipX, mClipY, mClipX + mClipWidth, mClipY + mClipHeight);
    }

    public int getClipX()
    {
        return mClipX;
    }

    public int getClipY()
    {
        return mClipY;
    }

    public int getClipWidth()
    {
        return mClipWidth;
    }

    public int getClipHeight()
    {
        return mClipHeight;
    }

    public void fillRect(int x, int y, int width, int height)
    {
        if (width <= 0 || height <= 0)
            return;
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawRect(x, y, x + width, y + height, mPaint);
    }

    /**
     * Both end points are drawn.
     */
    public void drawLine(int x1, int y1, int x2, int y2)
    {
        // The half-pixel offset puts the hairline on pixel centres. drawPoint then adds the end
        // pixel that Canvas.drawLine leaves out.
        float ax = x1 + 0.5f, ay = y1 + 0.5f;
        float bx = x2 + 0.5f, by = y2 + 0.5f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(0);
        mCanvas.drawLine(ax, ay, bx, by, mPaint);
        mCanvas.drawPoint(bx, by, mPaint);
    }

    /**
     * MIDP angles run counter-clockwise from three o'clock, Android's clockwise.
     */
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle)
    {
        mPaint.setStyle(Paint.Style.FILL);
        // Negating both angles reverses the direction. MIDP start 90 with arc 90 (top round to
        // left) becomes -90 and -90 on Android.
        mCanvas.drawArc(new RectF(x, y, x + width, y + height), -startAngle, -arcAngle, true, mPaint);
    }

    public void drawString(String str, int x, int y, int anchor)
    {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float width = mPaint.measureText(str);
        float left = x;
        if ((anchor & HCENTER) != 0)
            left -= width / 2;
        else if ((anchor & RIGHT) != 0)
            left -= width;
        float baseline = y;
        // BOTTOM lifts the baseline by the descent, BASELINE keeps y, and every other case drops
        // it by the ascent (which is negative), so y becomes the text's top.
        if ((anchor & BOTTOM) != 0)
            baseline -= metrics.descent;
        else if ((anchor & BASELINE) == 0)
            baseline -= metrics.ascent;
        mPaint.setStyle(Paint.Style.FILL);
        mCanvas.drawText(str, left, baseline, mPaint);
    }

    public void drawImage(javax_microedition_lcdui_Image img, int x, int y, int anchor)
    {
        mCanvas.drawBitmap(img.mBitmap, anchorX(x, img.getWidth(), anchor),
                anchorY(y, img.getHeight(), anchor), mBitmapPaint);
    }

    /**
     * Draws the region (xSrc, ySrc, width, height) of src turned by one of the eight
     * Sprite.TRANS_* transforms; the anchor places the turned region.
     */
    public void drawRegion(javax_microedition_lcdui_Image src, int xSrc, int ySrc, int width, int height,
            int transform, int xDest, int yDest, int anchor)
    {
        // Transforms 4 to 7 turn the region by a quarter and swap its sides.
        boolean turned = (transform & 4) != 0;
        // For example, a 30x10 region drawn with transform 5 takes a 10x30 space on screen.
        int w = turned ? height : width, h = turned ? width : height;
        int x = anchorX(xDest, w, anchor), y = anchorY(yDest, h, anchor);
        // Maps a point (u, v) of the region to (a u + b v + c, d u + e v + f).
        float a = 0, b = 0, c = 0, d = 0, e = 0, f = 0;
        // Example for case 5: a point (u, v) maps to (height - v, u), so the region's top-left
        // corner (0, 0) ends at (height, 0), the top-right.
        switch (transform)
        {
        case 0: a = 1; e = 1; break;                           // NONE
        case 1: a = 1; e = -1; f = height; break;              // MIRROR_ROT180
        case 2: a = -1; c = width; e = 1; break;               // MIRROR
        case 3: a = -1; c = width; e = -1; f = height; break;  // ROT180
        case 4: b = 1; d = 1; break;                           // MIRROR_ROT270
        case 5: b = -1; c = height; d = 1; break;              // ROT90
        case 6: b = 1; d = -1; f = width; break;               // ROT270
        case 7: b = -1; c = height; d = -1; f = width; break;  // MIRROR_ROT90
        default: throw new IllegalArgumentException("transform " + transform);
        }
        Matrix matrix = new Matrix();
        matrix.setValues(new float[] {a, b, c, d, e, f, 0, 0, 1});
        // preTranslate moves (xSrc, ySrc) to the origin before the transform is applied.
        // postTranslate then shifts the result to the anchored top-left corner.
        matrix.preTranslate(-xSrc, -ySrc);
        matrix.postTranslate(x, y);
        mCanvas.save();
        // drawBitmap draws the whole source bitmap, so this clip keeps only the region. The save
        // and restore around it remove this clip again, leaving setClip's clip in place.
        mCanvas.clipRect(x, y, x + w, y + h);
        mCanvas.drawBitmap(src.mBitmap, matrix, mBitmapPaint);
        mCanvas.restore();
    }

    /**
     * Without processAlpha the pixels are drawn opaque.
     */
    public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height, boolean processAlpha)
    {
        if (width <= 0 || height <= 0)
            return;
        mCanvas.drawBitmap(rgbData, offset, scanlength, x, y, width, height, processAlpha, mBitmapPaint);
    }

    private static int anchorX(int x, int width, int anchor)
    {
        // Halving rounds toward zero: an image 7 wide centred on x = 10 starts at x = 7.
        if ((anchor & HCENTER) != 0)
            return x - width / 2;
        if ((anchor & RIGHT) != 0)
            return x - width;
        return x;
    }

    private static int anchorY(int y, int height, int anchor)
    {
        if ((anchor & VCENTER) != 0)
            return y - height / 2;
        if ((anchor & BOTTOM) != 0)
            return y - height;
        return y;
    }
}
