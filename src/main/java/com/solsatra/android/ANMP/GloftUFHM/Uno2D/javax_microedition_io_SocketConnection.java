package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Supertype of SecureConnection.
 */
public interface javax_microedition_io_SocketConnection extends javax_microedition_io_StreamConnection
{
}
