/*
 * A record-store exception for a bad record id. Its no-message and message constructors pass
 * straight to the superclass, and its static resource lookup ignores the class argument.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_rms_InvalidRecordIDException extends javax_microedition_rms_RecordStoreException {

	public javax_microedition_rms_InvalidRecordIDException() {
		super();
	}

	public javax_microedition_rms_InvalidRecordIDException(String arg) {
		super(arg);
	}

	public static final InputStream GetResourceAsStream(Class cls, String name) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}
}
