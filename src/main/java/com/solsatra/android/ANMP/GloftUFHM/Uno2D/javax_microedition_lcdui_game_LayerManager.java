/*
 * Layer-list manager whose constructor and every instance method only write an error-level log
 * entry tagged "Android Wrapper". No layers are stored, so appending, inserting or removing a
 * layer leaves nothing to count, fetch or draw.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_game_LayerManager
{
    public javax_microedition_lcdui_game_LayerManager()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  javax/microedition/lcdui/game/LayerManager()");
    }

    /**
     * Keeps no reference to the layer, so a later getLayerAt call cannot return it.
     */
    public void append(javax_microedition_lcdui_game_Layer layer)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  append(javax.microedition.lcdui.game.Layer p0)");
    }

    /**
     * Returns null for every index, with no range check.
     */
    public javax_microedition_lcdui_game_Layer getLayerAt(int index)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  getLayerAt(int p0)");
        return null;
    }

    /**
     * Always 0, so a loop from 0 to getSize() never runs, whatever was appended.
     */
    public int getSize()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  getSize()");
        return 0;
    }

    public void insert(javax_microedition_lcdui_game_Layer layer, int index)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  insert(javax.microedition.lcdui.game.Layer p0, int p1)");
    }

    /**
     * Draws nothing, and setViewWindow keeps no view window for it to use either.
     */
    public void paint(javax_microedition_lcdui_Graphics g, int x, int y)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  paint(javax.microedition.lcdui.Graphics p0, int p1, int p2)");
    }

    public void remove(javax_microedition_lcdui_game_Layer layer)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  remove(javax.microedition.lcdui.game.Layer p0)");
    }

    public void setViewWindow(int x, int y, int width, int height)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/LayerManager :: public  setViewWindow(int p0, int p1, int p2, int p3)");
    }

    /**
     * Ignores cls and resolves name through the wrapper's Utils resource lookup.
     */
    public static final InputStream GetResourceAsStream(Class cls, String name)
    { return com_solsatra_android_wrapper_Utils.getResourceAsStream( name); }
}
