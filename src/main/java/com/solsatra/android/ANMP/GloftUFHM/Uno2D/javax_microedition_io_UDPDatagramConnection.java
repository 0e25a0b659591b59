/*
 * Datagram connection that also reports its local address and port, each query possibly throwing
 * IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_UDPDatagramConnection extends javax_microedition_io_DatagramConnection
{
	public abstract String getLocalAddress() throws IOException;

	public abstract int getLocalPort() throws IOException;
}
