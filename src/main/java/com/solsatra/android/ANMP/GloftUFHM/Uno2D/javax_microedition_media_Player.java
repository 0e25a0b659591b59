/*
 * Player contract covering lifecycle state codes, the realize, prefetch, start and stop
 * transitions, timing, loop count, listeners and controls.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_media_Player
{
    /**
     * State codes rise in lifecycle order, from UNREALIZED at 100 to STARTED at 400, with CLOSED
     * at 0 below all of them, so states can be compared numerically.
     */
    public static final int UNREALIZED = 100;

    public static final int REALIZED = 200;

    public static final int PREFETCHED = 300;

    public static final int STARTED = 400;

    public static final int CLOSED = 0;

    /**
     * Marks a duration or media time that is not known, using the value -1.
     */
    public static final long TIME_UNKNOWN = -1L;

    public void prefetch() throws javax_microedition_media_MediaException;

    public int getState();

    public javax_microedition_media_Control[] getControls();

    public void close();

    public void setLoopCount(int count);

    public void stop() throws javax_microedition_media_MediaException;

    public long getDuration();

    public void addPlayerListener(javax_microedition_media_PlayerListener playerListener);

    public javax_microedition_media_Control getControl(String controlType);

    public void deallocate();

    public long getMediaTime();

    public void realize() throws javax_microedition_media_MediaException;

    public String getContentType();

    public void removePlayerListener(javax_microedition_media_PlayerListener plrListener);

    public long setMediaTime(long time) throws javax_microedition_media_MediaException;

    public void start() throws javax_microedition_media_MediaException;
}
