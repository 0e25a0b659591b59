/*
 * Tile-grid layer whose constructor and every instance method only write an error-level log entry
 * tagged "Android Wrapper". No grid, tile image or cell values are stored, so the getters return 0
 * whatever was set, and paint draws nothing.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.InputStream;

public class javax_microedition_lcdui_game_TiledLayer extends javax_microedition_lcdui_game_Layer
{
    /**
     * None of the arguments are kept, so columns, rows and tile size are recorded nowhere.
     */
    public javax_microedition_lcdui_game_TiledLayer(int columns, int rows, javax_microedition_lcdui_Image image, int tileWidth, int tileHeight)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  javax/microedition/lcdui/game/TiledLayer(int p0, int p1, javax.microedition.lcdui.Image p2, int p3, int p4)");
    }

    /**
     * Returns 0 for every static tile index and registers no animated tile.
     */
    public int createAnimatedTile(int staticTileIndex)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  createAnimatedTile(int p0)");
        return 0;
    }

    /**
     * Sets no cells, so getCell over the filled area still returns 0.
     */
    public void fillCells(int col, int row, int numCols, int numRows, int tileIndex)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  fillCells(int p0, int p1, int p2, int p3, int p4)");
    }

    public int getAnimatedTile(int animatedTileIndex)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  getAnimatedTile(int p0)");
        return 0;
    }

    /**
     * Returns 0 for every column and row, with no bounds check.
     */
    public int getCell(int col, int row)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  getCell(int p0, int p1)");
        return 0;
    }

    /**
     * Returns 0 even after construction with a nonzero tile height. getCellWidth, getColumns and
     * getRows also return 0, so any grid size computed from them, such as columns times cell
     * width, comes to 0.
     */
    public final int getCellHeight()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public final  getCellHeight()");
        return 0;
    }

    public final int getCellWidth()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public final  getCellWidth()");
        return 0;
    }

    public final int getColumns()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public final  getColumns()");
        return 0;
    }

    public final int getRows()
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public final  getRows()");
        return 0;
    }

    /**
     * Declared final, so subclasses cannot supply their own drawing, and each call leaves the
     * Graphics untouched.
     */
    @Override
    public final void paint(javax_microedition_lcdui_Graphics g)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public final  paint(javax.microedition.lcdui.Graphics p0)");
    }

    /**
     * Keeps no mapping, so getAnimatedTile still returns 0.
     */
    public void setAnimatedTile(int animatedTileIndex, int staticTileIndex)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  setAnimatedTile(int p0, int p1)");
    }

    public void setCell(int col, int row, int tileIndex)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  setCell(int p0, int p1, int p2)");
    }

    /**
     * The new image and tile size are dropped.
     */
    public void setStaticTileSet(javax_microedition_lcdui_Image image, int tileWidth, int tileHeight)
    {
        Log.e("Android Wrapper", "Not Implemented! javax/microedition/lcdui/game/TiledLayer :: public  setStaticTileSet(javax.microedition.lcdui.Image p0, int p1, int p2)");
    }

    /**
     * cls is ignored, and the name alone goes to the wrapper's Utils.
     */
    public static final InputStream GetResourceAsStream(Class cls, String name)
    { return com_solsatra_android_wrapper_Utils.getResourceAsStream( name); }
}
