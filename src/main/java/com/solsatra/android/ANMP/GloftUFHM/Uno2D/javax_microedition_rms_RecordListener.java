package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public interface javax_microedition_rms_RecordListener
{
	/**
	 * Callbacks on store changes; recordId identifies the affected record.
	 */
	public void recordAdded(javax_microedition_rms_RecordStore recordStore, int recordId);

	public void recordChanged(javax_microedition_rms_RecordStore recordStore, int recordId);

	public void recordDeleted(javax_microedition_rms_RecordStore recordStore, int recordId);
}
