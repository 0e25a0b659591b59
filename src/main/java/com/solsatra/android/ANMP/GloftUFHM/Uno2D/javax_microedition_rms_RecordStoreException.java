package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Thrown when a record store cannot be opened, read or written.
 */
public class javax_microedition_rms_RecordStoreException extends Exception
{
    public javax_microedition_rms_RecordStoreException()
    {
        super();
    }

    public javax_microedition_rms_RecordStoreException(String message)
    {
        super(message);
    }
}
