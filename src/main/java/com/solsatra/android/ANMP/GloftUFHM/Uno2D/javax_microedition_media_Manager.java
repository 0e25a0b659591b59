/*
 * Static factory for players. The two stream-based createPlayer overloads wrap the stream in a
 * PlayerImpl under a temporary-file name built from a token, while tone playback, locator-based
 * creation and the content-type and protocol queries do nothing or return null.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public final class javax_microedition_media_Manager
{
    /**
     * Empty body: it plays no sound and throws no exception.
     */
    public static void playTone(int note, int duration, int volume) throws javax_microedition_media_MediaException
    {
    }

    /**
     * Returns null for every locator, including TONE_DEVICE_LOCATOR.
     */
    public static javax_microedition_media_Player createPlayer(String locator) throws IOException, javax_microedition_media_MediaException
    {
        return null;
    }

    public static javax_microedition_media_Player createPlayer(InputStream stream, String type, int token) throws IOException, javax_microedition_media_MediaException
    {
        // type is unused, and the name depends only on token, so token 7 gives "SndDmp7.tmp" and
        // two calls with equal tokens share a name.
        String tmpFileName = new String("SndDmp" + token + ".tmp");

        javax_microedition_media_PlayerImpl plr = new javax_microedition_media_PlayerImpl(tmpFileName, stream);

        Log.d("Player createPlayer", "created temp file '" + tmpFileName + "' for sound");

        return plr;
    }

    public static javax_microedition_media_Player createPlayer(InputStream stream, String type) throws IOException, javax_microedition_media_MediaException
    {
        // The token is the stream's hashCode, which can be negative and then gives names such as
        // "SndDmp-42.tmp".
        int token = stream.hashCode();

        String tmpFileName = new String("SndDmp" + token + ".tmp");

        javax_microedition_media_PlayerImpl plr = new javax_microedition_media_PlayerImpl(tmpFileName, stream);

        Log.d("Player createPlayer", "created temp file '" + tmpFileName + "' for sound");

        return plr;
    }

    public static String[] getSupportedContentTypes(String protocol)
    {
        return null;
    }

    public static String[] getSupportedProtocols(String contentType)
    {
        return null;
    }

    static javax_microedition_media_Player player;
    static int fCounter = 0;

    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    public static final InputStream GetResourceAsStream(Class cls, String name)
    {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream( name);
    }
}
