/*
 * Declares a stream connection whose baud rate can be read and set as an int.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_io_CommConnection extends javax_microedition_io_StreamConnection
{
	public abstract int getBaudRate();

	public abstract int setBaudRate(int baudrate);
}
