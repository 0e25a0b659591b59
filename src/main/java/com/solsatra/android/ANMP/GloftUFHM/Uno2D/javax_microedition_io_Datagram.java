package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Packet type named by DatagramConnection.
 */
public interface javax_microedition_io_Datagram
{
}
