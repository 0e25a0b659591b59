package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Listener type named by Player; PlayerImpl keeps no listeners.
 */
public interface javax_microedition_media_PlayerListener
{
}
