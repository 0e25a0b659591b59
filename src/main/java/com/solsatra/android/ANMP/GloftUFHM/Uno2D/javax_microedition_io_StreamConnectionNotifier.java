/*
 * Server-side notifier whose acceptAndOpen returns a stream connection or throws IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_StreamConnectionNotifier extends javax_microedition_io_Connection
{
	public abstract javax_microedition_io_StreamConnection acceptAndOpen() throws IOException;
}
