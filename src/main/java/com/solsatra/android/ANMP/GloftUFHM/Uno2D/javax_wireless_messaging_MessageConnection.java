package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Connection type named by MessageListener.
 */
public interface javax_wireless_messaging_MessageConnection extends javax_microedition_io_Connection
{
}
