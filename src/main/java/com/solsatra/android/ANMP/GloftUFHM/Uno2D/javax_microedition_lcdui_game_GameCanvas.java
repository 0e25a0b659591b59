/*
 * Abstract canvas base that adds off-screen drawing and key polling on top of
 * javax_microedition_lcdui_Canvas. Its flushGraphics, getGraphics, getKeyStates and paint methods
 * each only write an error-level log entry tagged "Android Wrapper", and return null or 0 where
 * they must return a value. The key constants are bit masks for testing the value that
 * getKeyStates returns.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public abstract class javax_microedition_lcdui_game_GameCanvas extends javax_microedition_lcdui_Canvas
{
    protected javax_microedition_lcdui_game_GameCanvas(boolean suppressKeyEvents)
    {
        this.suppressKeyEvents = suppressKeyEvents;
    }

    public void flushGraphics(int x, int y, int width, int height)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/GameCanvas :: public  flushGraphics(int p0, int p1, int p2, int p3)");
    }

    public void flushGraphics()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/GameCanvas :: public  flushGraphics()");
    }

    /**
     * Returns null, so a caller must check the result before drawing through it.
     */
    protected javax_microedition_lcdui_Graphics getGraphics()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/GameCanvas :: protected  getGraphics()");
        return null;
    }

    /**
     * Always 0, so every mask test such as (getKeyStates() & FIRE_PRESSED) != 0 comes out false.
     */
    public int getKeyStates()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/GameCanvas :: public  getKeyStates()");
        return 0;
    }

    @Override
    public void paint(javax_microedition_lcdui_Graphics g)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/GameCanvas :: public  paint(javax.microedition.lcdui.Graphics p0)");
    }

    private boolean suppressKeyEvents;
    /**
     * Each key constant is a distinct power of two, so several can be ORed together and tested
     * with a single AND.
     */
    public static final int FIRE_PRESSED = 256;
    public static final int UP_PRESSED = 2;
    public static final int DOWN_PRESSED = 64;
    public static final int LEFT_PRESSED = 4;
    public static final int GAME_A_PRESSED = 512;
    public static final int GAME_C_PRESSED = 2048;
    public static final int GAME_B_PRESSED = 1024;
    public static final int GAME_D_PRESSED = 4096;
    public static final int RIGHT_PRESSED = 32;

    /**
     * The class argument is ignored, and the lookup goes by name alone through the wrapper's
     * Utils.
     */
    public static final InputStream GetResourceAsStream(Class cls, String name)
    { return com_solsatra_android_wrapper_Utils.getResourceAsStream( name); }
}
