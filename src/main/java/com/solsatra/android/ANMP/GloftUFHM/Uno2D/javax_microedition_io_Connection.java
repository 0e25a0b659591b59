/*
 * Root connection contract: every connection type here can be closed, and closing may fail with
 * IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_Connection
{
	public abstract void close() throws IOException;
}
