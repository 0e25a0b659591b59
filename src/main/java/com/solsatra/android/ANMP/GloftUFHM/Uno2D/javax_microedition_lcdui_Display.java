package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * The MIDlet's screen. setCurrent makes the displayable's view the activity's content.
 * callSerially keeps one runnable that Canvas.onDraw runs after each drawn frame, so the game
 * loop runs on the UI thread, one step per frame.
 */
public class javax_microedition_lcdui_Display
{
    public static Runnable callback = null;
    /**
     * When set, onDraw leaves the callback alone.
     */
    public static boolean CALL_SERIALLY_ENQUEUED = false;

    private static javax_microedition_lcdui_Display s_display = null;

    private javax_microedition_midlet_MIDlet m_midlet;
    private javax_microedition_lcdui_Displayable m_current;

    /**
     * One Display for the application, bound to the newest MIDlet activity.
     */
    public static javax_microedition_lcdui_Display getDisplay(javax_microedition_midlet_MIDlet midlet)
    {
        if (s_display == null)
            s_display = new javax_microedition_lcdui_Display();
        s_display.m_midlet = midlet;
        return s_display;
    }

    public javax_microedition_lcdui_Displayable getCurrent()
    {
        return m_current;
    }

    public void setCurrent(final javax_microedition_lcdui_Displayable next)
    {
        m_current = next;
        final javax_microedition_midlet_MIDlet midlet = m_midlet;
        midlet.runOnUiThread(new Runnable() {
            public void run()
            {
                if (next.m_view == null || next.m_view.getContext() != midlet)
                    next.m_view = new javax_microedition_lcdui_AndroidView(midlet, next);
                next.m_view.setFocusable(true);
                next.m_view.setFocusableInTouchMode(true);
                midlet.setContentView(next.m_view);
                next.m_view.requestFocus();
                next.m_view.postInvalidate();
            }
        });
    }

    public void callSerially(Runnable r)
    {
        callback = r;
        if (m_current != null)
            m_current.postInvalidate();
    }
}
