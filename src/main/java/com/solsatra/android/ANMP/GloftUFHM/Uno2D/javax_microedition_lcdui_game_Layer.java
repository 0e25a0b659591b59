package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Base of Sprite and TiledLayer: a position and a size that subclasses set.
 */
public abstract class javax_microedition_lcdui_game_Layer
{
    int x, y, width, height;

    public final int getX()
    {
        return x;
    }

    public final int getY()
    {
        return y;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }

    public abstract void paint(javax_microedition_lcdui_Graphics g);
}
