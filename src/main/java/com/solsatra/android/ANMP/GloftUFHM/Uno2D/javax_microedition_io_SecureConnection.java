/*
 * Socket connection that also exposes its security details, which may throw IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_SecureConnection extends javax_microedition_io_SocketConnection
{
	public abstract javax_microedition_io_SecurityInfo getSecurityInfo() throws IOException;
}
