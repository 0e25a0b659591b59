/*
 * Loads the whole store into memory when it is opened and rewrites the whole file after each add
 * or set. The file holds nextId, then the record count, then each record as id, length and bytes,
 * all as big-endian ints from DataOutputStream. Data is copied on the way in and on the way out,
 * so the caller's arrays and the stored records never share storage. Closing only clears the open
 * flag, and every later call throws RecordStoreNotOpenException.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * A record store kept in one private app file named after the store, with '/' written as 'S'.
 * Every change is written through at once. Record ids start at 1.
 */
public class javax_microedition_rms_RecordStore
{
    /**
     * The private file name, for example "saves/slot1" becomes "savesSslot1".
     */
    private final String fileName;
    /**
     * Being a TreeMap, save writes records in ascending id order.
     */
    private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
    /**
     * Saved with the records, so ids keep counting up across reopenings rather than starting again
     * at 1.
     */
    private int nextId = 1;
    private boolean open = true;

    private javax_microedition_rms_RecordStore(String fileName)
    {
        this.fileName = fileName;
    }

    public static javax_microedition_rms_RecordStore openRecordStore(String name, boolean createIfNecessary)
            throws javax_microedition_rms_RecordStoreException
    {
        javax_microedition_rms_RecordStore store = new javax_microedition_rms_RecordStore(name.replace('/', 'S'));
        try
        {
            DataInputStream in = new DataInputStream(context().openFileInput(store.fileName));
            try
            {
                // The reads must follow the same order as the writes in save.
                store.nextId = in.readInt();
                for (int n = in.readInt(); n > 0; n--)
                {
                    int id = in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    store.records.put(id, data);
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (FileNotFoundException e)
        {
            // With no file yet, createIfNecessary decides whether to throw or make the store.
            if (!createIfNecessary)
                throw new javax_microedition_rms_RecordStoreException("No record store " + name);
            // Writes an empty store of 8 bytes (nextId 1, count 0), so the next open finds the
            // file.
            store.save();
        }
        catch (IOException e)
        {
            throw new javax_microedition_rms_RecordStoreException("Can't read record store " + name + ": " + e);
        }
        return store;
    }

    public int getNumRecords() throws javax_microedition_rms_RecordStoreNotOpenException
    {
        checkOpen();
        return records.size();
    }

    public int addRecord(byte[] data, int offset, int numBytes) throws javax_microedition_rms_RecordStoreException
    {
        checkOpen();
        int id = nextId++;
        records.put(id, copy(data, offset, numBytes));
        save();
        return id;
    }

    public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws javax_microedition_rms_RecordStoreException
    {
        checkOpen();
        if (!records.containsKey(recordId))
            throw new javax_microedition_rms_InvalidRecordIDException();
        records.put(recordId, copy(data, offset, numBytes));
        save();
    }

    public byte[] getRecord(int recordId) throws javax_microedition_rms_RecordStoreException
    {
        checkOpen();
        byte[] data = records.get(recordId);
        if (data == null)
            throw new javax_microedition_rms_InvalidRecordIDException();
        // Hands back a copy, so changes the caller makes do not alter the stored record.
        return copy(data, 0, data.length);
    }

    public void closeRecordStore() throws javax_microedition_rms_RecordStoreException
    {
        checkOpen();
        // Nothing is written here, because every change is already on disk.
        open = false;
    }

    private void checkOpen() throws javax_microedition_rms_RecordStoreNotOpenException
    {
        if (!open)
            throw new javax_microedition_rms_RecordStoreNotOpenException();
    }

    private static byte[] copy(byte[] data, int offset, int numBytes)
    {
        byte[] out = new byte[numBytes];
        // Throws IndexOutOfBoundsException if offset + numBytes runs past the end of data.
        System.arraycopy(data, offset, out, 0, numBytes);
        return out;
    }

    private static Context context()
    {
        return com_solsatra_android_wrapper_Utils.getContext();
    }

    private void save() throws javax_microedition_rms_RecordStoreException
    {
        try
        {
            // MODE_PRIVATE replaces the existing file rather than appending to it.
            DataOutputStream out = new DataOutputStream(context().openFileOutput(fileName, Context.MODE_PRIVATE));
            try
            {
                out.writeInt(nextId);
                out.writeInt(records.size());
                for (Map.Entry<Integer, byte[]> record : records.entrySet())
                {
                    out.writeInt(record.getKey());
                    out.writeInt(record.getValue().length);
                    out.write(record.getValue());
                }
            }
            finally
            {
                out.close();
            }
        }
        catch (IOException e)
        {
            throw new javax_microedition_rms_RecordStoreException("Can't write record store " + fileName + ": " + e);
        }
    }
}
