/*
 * Packet-based connection contract: callers query the maximum and nominal lengths, build datagrams
 * through the newDatagram overloads, then pass them to send or receive; every operation can throw
 * IOException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

public abstract interface javax_microedition_io_DatagramConnection extends javax_microedition_io_Connection
{
	public abstract int getMaximumLength() throws IOException;

	public abstract int getNominalLength() throws IOException;

	/**
	 * The overloads differ in whether a caller-supplied byte buffer and an address string are
	 * passed alongside the size.
	 */
	public abstract javax_microedition_io_Datagram newDatagram( int size )
			throws IOException;

	public abstract javax_microedition_io_Datagram newDatagram( int size,
			String addr ) throws IOException;

	public abstract javax_microedition_io_Datagram newDatagram(
			byte[] buf, int size ) throws IOException;

	public abstract javax_microedition_io_Datagram newDatagram(
			byte[] buf, int size, String addr )
			throws IOException;

	public abstract void receive( javax_microedition_io_Datagram dgram )
			throws IOException;

	public abstract void send( javax_microedition_io_Datagram dgram )
			throws IOException;
}
