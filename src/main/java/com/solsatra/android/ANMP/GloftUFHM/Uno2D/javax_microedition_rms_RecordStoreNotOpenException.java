package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Thrown when a closed record store is used.
 */
public class javax_microedition_rms_RecordStoreNotOpenException extends javax_microedition_rms_RecordStoreException
{
    public javax_microedition_rms_RecordStoreNotOpenException()
    {
        super();
    }
}
