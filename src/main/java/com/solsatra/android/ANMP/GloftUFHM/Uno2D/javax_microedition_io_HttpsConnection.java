/*
 * HTTP connection that also reports a port number and security details, the latter possibly
 * throwing IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_HttpsConnection extends javax_microedition_io_HttpConnection
{
	public abstract int getPort();

	public abstract javax_microedition_io_SecurityInfo getSecurityInfo() throws IOException;
}
