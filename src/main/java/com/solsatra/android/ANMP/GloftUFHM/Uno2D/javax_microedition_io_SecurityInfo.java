/*
 * Read-only description of a secure session: the cipher suite, protocol name and protocol version
 * as strings, and the server certificate.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_io_SecurityInfo
{
	public abstract String getCipherSuite();

	public abstract String getProtocolName();

	public abstract String getProtocolVersion();

	public abstract javax_microedition_pki_Certificate getServerCertificate();
}
