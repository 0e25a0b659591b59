/*
 * Read side of a connection, opening either a raw InputStream or a DataInputStream for typed
 * reads; either opening can throw IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract interface javax_microedition_io_InputConnection extends javax_microedition_io_Connection
{
	public abstract DataInputStream openDataInputStream() throws IOException;

	public abstract InputStream openInputStream() throws IOException;
}
