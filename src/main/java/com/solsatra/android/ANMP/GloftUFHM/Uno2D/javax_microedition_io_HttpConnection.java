package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Supertype of HttpsConnection.
 */
public interface javax_microedition_io_HttpConnection extends javax_microedition_io_ContentConnection
{
}
