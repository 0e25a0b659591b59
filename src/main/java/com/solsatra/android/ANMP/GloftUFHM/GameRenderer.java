/*
 * Implements the GL renderer, forwarding surface and frame callbacks to native code, and on each
 * frame runs two timers before drawing. Every 30 seconds it checks the network, feeds the result
 * to native code and moves UNO.state to or from 2; every 10 seconds it swaps state between 0 and
 * 1. The resulting state decides which of UNO's two channels is switched on, 0 for A and 1 for B,
 * with 2 and 3 turning both off. It also holds the static context that GLResLoader reads and
 * helpers that hold and release a Wi-Fi lock.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
    private static WifiManager.WifiLock wifiLock;
    /**
     * Set by the constructor and read by GLResLoader.init, so a renderer must be built before the
     * loader is initialised.
     */
    public static Context context;
    public static int failCount;
    public static long lastNetworkCheckTime;
    public static long lastRenderTimeA;
    public static long lastRenderTimeB;
    public static long lastStateCheckTime;
    public static int networkState;
    public static int offlineCounter;
    public static boolean offlineMode;

    static {
        GameRenderer.lastRenderTimeA = 0;
        GameRenderer.lastRenderTimeB = 0;
        GameRenderer.wifiLock = null;
        // With both check times at 0, the first frame runs both the network check and the channel
        // swap at once.
        GameRenderer.lastStateCheckTime = 0;
        GameRenderer.lastNetworkCheckTime = 0;
        // Stays -1 until the first network check stores 0 or the result of UNO.bIsNetworkOK.
        GameRenderer.networkState = -1;
        GameRenderer.failCount = 0;
        GameRenderer.offlineMode = false;
        GameRenderer.offlineCounter = 0;
        GameRenderer.context = null;
    }

    public GameRenderer(Context context) {
        super();
        this.nativeGameRenderer(context);
        GameRenderer.context = context;
    }

    /**
     * Needs context to be set; calling it again while a lock object exists only logs and acquires
     * nothing.
     */
    static void Wifi_Lock() {
        WifiManager wifiManager = (WifiManager) GameRenderer.context.getSystemService("wifi");
        if(wifiManager.isWifiEnabled()) {
            if(GameRenderer.wifiLock == null) {
                // A lock is created and acquired only when
                // Wi-Fi is on and no lock exists yet.
                GameRenderer.wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "UNO_lock");
                if(!GameRenderer.wifiLock.isHeld()) {
                    GameRenderer.wifiLock.acquire();
                    Log.i("GameRenderer", "Wifi_Lock");
                }
            }
            else {
                Log.i("GameRenderer", "Wifi_Lock already");
            }
        }
        else {
            Log.i("GameRenderer", "Wifi_Lock isWifiEnabled = false");
        }
    }

    /**
     * The lock is released and dropped only while held; a lock that exists but is not held stays,
     * so Wifi_Lock keeps reporting it as already there.
     */
    static void Wifi_Release() {
        if(GameRenderer.wifiLock != null) {
            if(GameRenderer.wifiLock.isHeld()) {
                GameRenderer.wifiLock.release();
                GameRenderer.wifiLock = null;
                Log.i("GameRenderer", "Wifi_Release");
            }
        }
    }

    private native void nativeCanUpdateEngine(boolean canUpdate);

    private native void nativeDestroy();

    private native void nativeGameRenderer(Context context);

    private native void nativeGetJNIEnv();

    private static native void nativeInit(int arg1, int arg2, int arg3, int arg4);

    private static native boolean nativeIsVisibleAdMob();

    private static native boolean nativeIsVisibleInMobi();

    private static native void nativeNetworkStateChanged(int state);

    private native void nativeOnDrawFrame(GL10 gl);

    private native void nativeOnSurfaceCreated(GL10 gl, EGLConfig config);

    private native void nativeOnSurfaceCreatedOnView();

    private static native void nativeRender();

    private static native void nativeResize(int width, int height);

    private static native void nativeSetOfflineBannrsForcefully(int value);

    private native void nativeSurfaceDestroyed();

    public void destroy() {
        this.nativeDestroy();
        GameRenderer.Wifi_Release();
    }

    /**
     * Not a Renderer callback: it tells native code the surface is gone and then stops engine
     * updates.
     */
    public void onSurfaceDestroyed(GL10 gl) {
        this.nativeSurfaceDestroyed();
        this.nativeCanUpdateEngine(false);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Check the network every 30 seconds; after two failures skip the check for a while
        if(System.currentTimeMillis() - GameRenderer.lastNetworkCheckTime >= 30000) {
            // Trace: offline is set at check N; checks N+1 to N+7 only count up, and at N+8 the
            // counter reaches 8, offline clears and the network is queried in that same check.
            if(GameRenderer.offlineMode) {
                GameRenderer.offlineCounter = GameRenderer.offlineCounter + 1;
                if(GameRenderer.offlineCounter == 8) {
                    GameRenderer.offlineCounter = 0;
                    GameRenderer.offlineMode = false;
                }
            }

            // While offline the query is skipped and 0 is kept, so each skipped check counts as a
            // failure and native code is told 0.
            int networkOk = 0;
            if(!GameRenderer.offlineMode) {
                networkOk = UNO.bIsNetworkOK();
            }

            if(networkOk == 0) {
                GameRenderer.failCount = GameRenderer.failCount + 1;
            }
            else {
                GameRenderer.failCount = 0;
            }

            // Two or more consecutive failures switch offline mode on, so a failed check after an
            // offline period switches it on again.
            if(GameRenderer.failCount >= 2) {
                GameRenderer.offlineMode = true;
            }

            GameRenderer.nativeNetworkStateChanged(networkOk);
            // A failure moves any state but 3 to 2; a success while in 2 returns to 0, so channel
            // A is tried first.
            if(networkOk == 0 && UNO.state != 3) {
                UNO.state = 2;
            }
            else if(UNO.state == 2) {
                UNO.state = 0;
            }

            GameRenderer.networkState = networkOk;
            System.out.println("############  currentNetworkState :: " + networkOk);
            GameRenderer.lastNetworkCheckTime = System.currentTimeMillis();
        }

        // Alternate between the two channels every 10 seconds
        if(System.currentTimeMillis() - GameRenderer.lastStateCheckTime >= 10000) {
            // Only states 0 and 1 swap, so a network failure or state 3 freezes the choice until
            // the state leaves 2 or 3.
            if(UNO.state != 2 && UNO.state != 3) {
                if(UNO.state == 0) {
                    UNO.state = 1;
                }
                else {
                    UNO.state = 0;
                }

                // When both channels failed, the swap stands. Otherwise, a new 0 with A failed
                // is turned back to 1, and a new 1 with B failed back to 0.
                if(UNO.instance.adMobFailed && UNO.instance.inMobiFailed) {
                    System.out.println("############  @@@@@@@@@@@@@@@@@@@@@@ ");
                }
                else if(UNO.state == 0 && UNO.instance.adMobFailed) {
                    UNO.state = 1;
                }
                else if(UNO.state == 1 && UNO.instance.inMobiFailed) {
                    UNO.state = 0;
                }
            }

            GameRenderer.lastStateCheckTime = System.currentTimeMillis();
        }

        // Channel A is shown only in state 0 while enabled; when disabled or in state 3,
        // lastRenderTimeA is stamped on every frame.
        if(UNO.state != 3 && UNO.channelAEnabled) {
            if(UNO.state == 0) {
                UNO.instance.setChannelA(true);
            }
            else {
                UNO.instance.setChannelA(false);
            }
        }
        else {
            GameRenderer.lastRenderTimeA = System.currentTimeMillis();
            UNO.instance.setChannelA(false);
        }

        // Same rule for channel B with state 1, stamping lastRenderTimeB instead.
        if(UNO.state != 3 && UNO.channelBEnabled) {
            if(UNO.state == 1) {
                UNO.instance.setChannelB(true);
            }
            else {
                UNO.instance.setChannelB(false);
            }
        }
        else {
            GameRenderer.lastRenderTimeB = System.currentTimeMillis();
            UNO.instance.setChannelB(false);
        }

        if(UNO.state == 2 || UNO.state == 3) {
            UNO.instance.setChannelA(false);
            UNO.instance.setChannelB(false);
        }

        // Native drawing runs every frame after the channel flags are set.
        this.nativeOnDrawFrame(gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The new width and height are not passed on: the same native surface setup runs again
        // with a null config.
        this.nativeOnSurfaceCreated(gl, null);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.nativeOnSurfaceCreated(gl, config);
    }

    public void onSurfaceCreated_OnView() {
        this.nativeOnSurfaceCreatedOnView();
    }
}
