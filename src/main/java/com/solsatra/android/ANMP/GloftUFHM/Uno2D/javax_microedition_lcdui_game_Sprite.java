/*
 * Frame-animated sprite that cuts one image into equal frames and draws the current one. setImage
 * checks the frame size, records it and builds the default sequence 0, 1, 2 … over every raw
 * frame, and setFrameSequence can replace that sequence with a custom order. frame is an index
 * into the sequence and is moved by setFrame, nextFrame and prevFrame, while paint maps the chosen
 * entry to a column and row of the image. The collision checks compare bounding rectangles.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_game_Sprite extends javax_microedition_lcdui_game_Layer
{
    /**
     * Uses the whole image as a single frame, so the raw frame count is 1.
     */
    public javax_microedition_lcdui_game_Sprite(javax_microedition_lcdui_Image img)
    {
        this(img, img.getWidth(), img.getHeight());
    }

    public javax_microedition_lcdui_game_Sprite(javax_microedition_lcdui_Image img, int width, int height)
    {
        setImage(img, width, height);
    }

    /**
     * Takes only the image and the frame size from s; its sequence, current frame and transform
     * are not carried over, so the copy starts with setImage's default sequence and transform 0
     * (TRANS_NONE).
     */
    public javax_microedition_lcdui_game_Sprite(javax_microedition_lcdui_game_Sprite s)
    {
        this(s.img, s.getWidth(), s.getHeight());
    }

    public final boolean collidesWith(javax_microedition_lcdui_Image image, int x, int y, boolean pixelLevel)
    {
        if (pixelLevel)
        {
            Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public final  collidesWith(javax.microedition.lcdui.Image p0, int p1, int p2, boolean p3)");
        }

        // Edges that only touch count as a hit because every test uses <=, so a sprite at x 0 with
        // width 10 and an image at x 10 collide. In all three overloads pixelLevel does not change
        // the result, which always comes from the rectangles.
        return getX() <= x + image.getWidth() && getY() <= y + image.getHeight() && x <= getX() + getWidth() && y <= getY() + getHeight();
    }

    public final boolean collidesWith(javax_microedition_lcdui_game_Sprite s, boolean pixelLevel)
    {
        if (pixelLevel)
        {
            Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public final  collidesWith(javax.microedition.lcdui.game.Sprite p0, boolean p1)");
        }

        return getX() <= s.getX() + s.getWidth() && getY() <= s.getY() + s.getHeight() && s.getX() <= getX() + getWidth() && s.getY() <= getY() + getHeight();
    }

    public final boolean collidesWith(javax_microedition_lcdui_game_TiledLayer t, boolean pixelLevel)
    {
        if (pixelLevel)
        {
            Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public final  collidesWith(javax.microedition.lcdui.game.TiledLayer p0, boolean p1)");
        }

        return getX() <= t.getX() + t.getWidth() && getY() <= t.getY() + t.getHeight() && t.getX() <= getX() + getWidth() && t.getY() <= getY() + getHeight();
    }

    public void defineCollisionRectangle(int x, int y, int width, int height)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public  defineCollisionRectangle(int p0, int p1, int p2, int p3)");
    }

    public void defineReferencePixel(int x, int y)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public  defineReferencePixel(int p0, int p1)");
    }

    public final int getFrame()
    {
        return frame;
    }

    public int getFrameSequenceLength()
    {
        return frameseq.length;
    }

    public int getRawFrameCount()
    {
        // Frames per row times frames per column: a 64 by 32 image cut into 16 by 16 frames gives
        // 4 * 2 = 8.
        return img.getWidth() / getWidth() * (img.getHeight() / getHeight());
    }

    public int getRefPixelX()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public  getRefPixelX()");
        return 0;
    }

    public int getRefPixelY()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public  getRefPixelY()");
        return 0;
    }

    /**
     * Wraps past the end: with a sequence of length 3, frame 2 advances to 0, and prevFrame wraps
     * from 0 to the last entry in the same way.
     */
    public void nextFrame()
    {
        ++frame;

        if (frame >= frameseq.length)
        {
            frame = 0;
        }
    }

    @Override
    public final void paint(javax_microedition_lcdui_Graphics g)
    {
        // n is the number of frames in one image row; frames are numbered left to right, then top
        // to bottom.
        int n = img.getWidth() / getWidth();
        int f = frameseq[frame];

        if (f < n)
        {
            g.drawRegion(img, f * getWidth(), 0, getWidth(), getHeight(), transform, getX(), getY(), 0);
        }
        else
        {
            // Both branches land on column f % n and row f / n. With n = 4 and f = 5, i is 2,
            // which gives column 1 and row 6 / 4 = 1; with f = 7, i is 0, and the first branch
            // picks column 3 and row 8 / 4 - 1 = 1.
            int i = (f + 1) % n;

            if (i == 0)
            {
                g.drawRegion(img, (n - 1) * getWidth(), ((f + 1) / n - 1) * getHeight(), getWidth(), getHeight(), transform, getX(), getY(), 0);
            }
            else
            {
                g.drawRegion(img, (i - 1) * getWidth(), (f + 1) / n * getHeight(), getWidth(), getHeight(), transform, getX(), getY(), 0);
            }
        }
    }

    public void prevFrame()
    {
        --frame;

        if (frame < 0)
        {
            frame = frameseq.length - 1;
        }
    }

    /**
     * Takes a position in the frame sequence, not a raw frame number; anything outside 0 to length
     * - 1 throws and leaves frame unchanged.
     */
    public void setFrame(int sequenceIndex)
    {
        if (sequenceIndex < 0 || sequenceIndex >= frameseq.length)
        {
            throw new IndexOutOfBoundsException("Invalid frame " + sequenceIndex);
        }

        frame = sequenceIndex;
    }

    public void setFrameSequence(int[] sequence)
    {
        // Every entry is checked before frameseq is touched, so a rejected sequence leaves the old
        // sequence and the current frame in place. With 8 raw frames, each entry must lie between
        // 0 and 7.
        if (sequence.length == 0)
        {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < sequence.length; ++i)
        {
            if (sequence[i] < 0 || sequence[i] >= getRawFrameCount())
            {
                throw new ArrayIndexOutOfBoundsException("Invalid frame number " + sequence[i]);
            }
        }

        // Copied so later changes to the caller's array do not affect the sprite. The current
        // frame goes back to the first entry of the new sequence.
        frameseq = new int[sequence.length];
        System.arraycopy(sequence, 0, frameseq, 0, sequence.length);
        frame = 0;
    }

    public void setImage(javax_microedition_lcdui_Image img, int frameWidth, int frameHeight)
    {
        // A null image throws before any field is changed.
        if (img == null)
        {
            throw new NullPointerException();
        }

        this.img = img;

        // The frame size must be at least 1 and must divide the image exactly: a 64-wide image
        // accepts 16 but rejects 20, since 64 % 20 = 4.
        if (frameWidth < 1 || frameHeight < 1)
        {
            throw new IllegalArgumentException("invalid width or height (" + frameWidth + "," + frameHeight + ")");
        }
        else if (img.getWidth() % frameWidth != 0)
        {
            throw new IllegalArgumentException("Image width " + img.getWidth() + " must be multiple of " + frameWidth);
        }
        else if (img.getHeight() % frameHeight != 0)
        {
            throw new IllegalArgumentException("Image height " + img.getHeight() + " must be multiple of " + frameHeight);
        }

        this.width = frameWidth;
        this.height = frameHeight;
        // Any custom sequence is replaced by the identity order, with one entry per raw frame.
        frameseq = new int[getRawFrameCount()];

        for (int i = 0; i < frameseq.length; ++i)
        {
            frameseq[i] = i;
        }

        // A current frame past the new sequence goes back to its first entry.
        if (frame >= frameseq.length)
        {
            frame = 0;
        }
    }

    public void setRefPixelPosition(int x, int y)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/Sprite :: public  setRefPixelPosition(int p0, int p1)");
    }

    public void setTransform(int transform)
    {
        // There is no range check; the value goes unchanged to drawRegion on every paint.
        this.transform = transform;
    }

    private javax_microedition_lcdui_Image img;
    private int frameseq[];
    private int frame;
    private int transform;
    public static final int TRANS_NONE = 0;
    public static final int TRANS_ROT90 = 5;
    public static final int TRANS_ROT180 = 3;
    public static final int TRANS_ROT270 = 6;
    public static final int TRANS_MIRROR = 2;
    public static final int TRANS_MIRROR_ROT180 = 1;
    public static final int TRANS_MIRROR_ROT90 = 7;
    public static final int TRANS_MIRROR_ROT270 = 4;

    public static final InputStream GetResourceAsStream(Class cls, String name)
    { return com_solsatra_android_wrapper_Utils.getResourceAsStream( name); }
}
