package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftUFHM.UNO;

import java.util.Locale;

/**
 * A MIDlet run as an Android activity: the activity's life drives startApp, pauseApp and
 * destroyApp, and its key events go to the current Canvas with their Android key codes.
 * checkPermission is not an Android permission check: it is the game's command channel to the
 * rest of the app.
 */
public abstract class javax_microedition_midlet_MIDlet extends Activity
{
    public static boolean m_profileApp = false;
    /**
     * Set once the MIDlet is ending; Canvas.onDraw then stops drawing and stepping the game.
     */
    public static boolean m_finish = false;
    public static boolean wasInterrupted = false;

    protected abstract void startApp();

    protected abstract void pauseApp();

    protected abstract void destroyApp(boolean unconditional);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        com_solsatra_android_wrapper_Utils.setContext(this);
        m_finish = false;
        javax_microedition_media_PlayerImpl.cleanTempFiles(this);
        System.setProperty("microedition.locale", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        if (m_profileApp)
            com_solsatra_android_wrapper_Utils.startTrace();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        startApp();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        pauseApp();
    }

    @Override
    protected void onDestroy()
    {
        // After notifyDestroyed the MIDlet has already cleaned up.
        if (!m_finish)
            destroyApp(true);
        m_finish = true;
        UNO.detachGameAds(this);
        if (m_profileApp)
            com_solsatra_android_wrapper_Utils.stopTrace();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        javax_microedition_lcdui_Displayable current = javax_microedition_lcdui_Display.getDisplay(this).getCurrent();
        if (isVolumeKey(keyCode) || !(current instanceof javax_microedition_lcdui_Canvas))
            return super.onKeyDown(keyCode, event);
        // The Canvas reports no repeat events.
        if (event.getRepeatCount() == 0)
            ((javax_microedition_lcdui_Canvas) current).publicKeyPressed(keyCode);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        javax_microedition_lcdui_Displayable current = javax_microedition_lcdui_Display.getDisplay(this).getCurrent();
        if (isVolumeKey(keyCode) || !(current instanceof javax_microedition_lcdui_Canvas))
            return super.onKeyUp(keyCode, event);
        ((javax_microedition_lcdui_Canvas) current).publicKeyReleased(keyCode);
        return true;
    }

    private static boolean isVolumeKey(int keyCode)
    {
        return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
    }

    public void notifyDestroyed()
    {
        m_finish = true;
        finish();
    }

    public void notifyPaused()
    {
        moveTaskToBack(true);
    }

    /**
     * MIDlet-Version is the app's version name; other properties are not set.
     */
    public String getAppProperty(String key)
    {
        if ("MIDlet-Version".equals(key))
        {
            try
            {
                return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException e)
            {
            }
        }
        return null;
    }

    /**
     * Runs a command of the game and answers with a number; 0 where a command has no answer.
     * Called every frame, so each command must be quick.
     */
    public int checkPermission(String command)
    {
        if (command.equals("CheckWifi"))
        {
            NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return network != null && network.isConnected() ? 1 : 0;
        }
        // Reminder notifications: AlarmReceiver posts them while PNSTATUS is 1.
        if (command.equals("GetPNStatus"))
            return getSharedPreferences("offlinePN", MODE_PRIVATE).getInt("PNSTATUS", 1);
        if (command.equals("SetPNStatus"))
        {
            SharedPreferences reminders = getSharedPreferences("offlinePN", MODE_PRIVATE);
            reminders.edit().putInt("PNSTATUS", reminders.getInt("PNSTATUS", 1) == 1 ? 0 : 1).commit();
            return 0;
        }
        // Rewards notices go to UNO's rewards session, with the human player's score.
        if (command.startsWith("NotifyKiip"))
        {
            UNO.notifyKiip(command, cGame.s_playerScore[0]);
            return 0;
        }
        // Ads and offers: the banners and offer popup of the engine host, on this activity
        return UNO.gameCommand(this, command);
    }
}
