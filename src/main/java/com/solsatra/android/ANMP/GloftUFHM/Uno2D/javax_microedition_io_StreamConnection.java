/*
 * Combines the input and output sides, so a single object opens both read and write streams and
 * shares the one inherited close.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_io_StreamConnection extends javax_microedition_io_InputConnection, javax_microedition_io_OutputConnection
{
}
