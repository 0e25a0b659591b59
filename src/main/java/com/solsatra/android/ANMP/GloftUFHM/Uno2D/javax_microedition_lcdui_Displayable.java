package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Something the Display can show. It is not itself a View: Display.setCurrent gives it an
 * AndroidView, which passes drawing, size, touch and focus events back here.
 */
public abstract class javax_microedition_lcdui_Displayable
{
    javax_microedition_lcdui_AndroidView m_view;

    protected void onDraw(Canvas c) {}

    public void onSizeChange(int w, int h) {}

    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {}

    /**
     * Asks for a new frame; safe from any thread, and a no-op until the displayable is shown.
     */
    public void postInvalidate()
    {
        if (m_view != null)
            m_view.postInvalidate();
    }

    public int getWidth()
    {
        return m_view == null ? 0 : m_view.getWidth();
    }

    public int getHeight()
    {
        return m_view == null ? 0 : m_view.getHeight();
    }
}
