/*
 * Write side of a connection, opening either a raw OutputStream or a DataOutputStream for typed
 * writes; either opening can throw IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract interface javax_microedition_io_OutputConnection extends javax_microedition_io_Connection
{
	public abstract DataOutputStream openDataOutputStream() throws IOException;

	public abstract OutputStream openOutputStream() throws IOException;
}
