/*
 * Declares a cursor that walks a record store forward and backward and returns either a record's
 * bytes or its id. The record methods can throw any of the three record-store exceptions, while
 * the id methods throw only InvalidRecordIDException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_rms_RecordEnumeration {

	public void destroy();

	public boolean hasNextElement();

	public boolean hasPreviousElement();

	public boolean isKeptUpdated();

	public void keepUpdated(boolean keepUpdated);

	public byte[] nextRecord()
			throws javax_microedition_rms_InvalidRecordIDException,
			javax_microedition_rms_RecordStoreNotOpenException,
			javax_microedition_rms_RecordStoreException;

	public int nextRecordId()
			throws javax_microedition_rms_InvalidRecordIDException;

	public int numRecords();

	public byte[] previousRecord()
			throws javax_microedition_rms_InvalidRecordIDException,
			javax_microedition_rms_RecordStoreNotOpenException,
			javax_microedition_rms_RecordStoreException;

	public int previousRecordId()
			throws javax_microedition_rms_InvalidRecordIDException;

	public void rebuild();

	public void reset();
}
