/*
 * Checked exception for media calls, with "MediaException" at the start of every message.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_media_MediaException extends Exception
{
    public javax_microedition_media_MediaException()
    {
        super("MediaException");
    }

    /**
     * The text goes after a space, so new javax_microedition_media_MediaException("busy") carries
     * the message "MediaException busy".
     */
    public javax_microedition_media_MediaException(String s)
    {
        super("MediaException " + s);
    }

    public static final InputStream GetResourceAsStream(Class cls, String name)
    {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream( name);
    }
}
