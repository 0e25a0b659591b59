/*
 * Notifier that accepts connections and also reports its local address and port; both queries can
 * throw IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_ServerSocketConnection extends javax_microedition_io_StreamConnectionNotifier
{
	public abstract String getLocalAddress() throws IOException;

	public abstract int getLocalPort() throws IOException;
}
