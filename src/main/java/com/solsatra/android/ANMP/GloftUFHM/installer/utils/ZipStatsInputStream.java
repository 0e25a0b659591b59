/*
 * Exposes the byte counters of the inflater inf inherited from ZipInputStream, so a caller can
 * track how much compressed input was consumed and how much output produced.
 */
package com.solsatra.android.ANMP.GloftUFHM.installer.utils;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

public class ZipStatsInputStream extends ZipInputStream
{
    public ZipStatsInputStream(InputStream in)
    {
        super(in);
    }

    public long getRemaining()
    {
    	return inf.getRemaining();
    }

    public long getBytesRead()
    {
    	return inf.getBytesRead();
    }

    public long getTotalIn()
    {
    	return inf.getTotalIn();

    }

    public long getTotalOut()
    {
    	return inf.getTotalOut();
    }
}
