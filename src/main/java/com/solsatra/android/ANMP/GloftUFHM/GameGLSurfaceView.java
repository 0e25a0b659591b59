/*
 * A GLSurfaceView that forwards construction, pause, resume and window focus changes to native
 * code and keeps the latest focus state in a static flag. On a focus change it may first start a
 * separate video activity and hand control to it. Its focus report comes from native visibility
 * rather than from the view itself.
 */
package com.solsatra.android.ANMP.GloftUFHM;

import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.solsatra.android.ANMP.GloftUFHM.GLUtils.SUtils;

class GameGLSurfaceView extends GLSurfaceView {
    /**
     * Stays false until a view is built, then follows the window focus passed in, except while an
     * early return skips the update.
     */
    public static boolean focused;

    static {
        GameGLSurfaceView.focused = false;
    }

    public GameGLSurfaceView(Context context) {
        super(context);
        this.nativeGameGLSurfaceView(context);
        GameGLSurfaceView.focused = true;
    }

    public static native void nativeDestroy();

    public static native void nativeInit();

    public void destroy() {
        GameGLSurfaceView.nativeDestroy();
    }

    /**
     * Reports native visibility instead of Android view focus, so it can differ from what the
     * window system says.
     */
    @Override
    public boolean isFocused() {
        return this.nativeIsVisible();
    }

    public native void nativeGameGLSurfaceView(Context context);

    public native boolean nativeIsResumeAction();

    public native boolean nativeIsVisible();

    public native void nativeOnWindowFocusChanged(boolean hasFocus);

    public native void nativePause();

    public native void nativeResume();

    public native void nativeSetPauseAction();

    public native void nativeSetResumeAction();

    /**
     * The GL thread is paused by super first, then native code is paused and told a pause action
     * occurred.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.nativePause();
        this.nativeSetPauseAction();
    }

    /**
     * Mirrors onPause: super resumes the GL thread before the native resume calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.nativeResume();
        this.nativeSetResumeAction();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // While IGPFreemiumActivity.running is set, focus events are only logged: neither the
        // flag, native code nor super sees them.
        if(IGPFreemiumActivity.running) {
            System.out.println("onWindowFocusChanged don\'t care because of IGPActivity.gIsRunning " + IGPFreemiumActivity.running + " GLiveMain.gIsRunning " + GLiveMain.running);
        }
        else {
            // While isVideoCompleted returns 0 the video activity is started, the task is moved
            // back and the method returns without updating focus; if starting it throws, normal
            // focus handling goes on.
            if(MyVideoView.isVideoCompleted() == 0) {
                // The logo movie has not been played yet
                try {
                    Log.i("MyVideoView", "************** Playing logo movie");
                    Intent intent = new Intent();
                    intent.setClassName(UNO.instance.getPackageName(), UNO.instance.getPackageName() + ".MyVideoView");
                    intent.putExtra("video_name", "/sdcard/acme/games/AcmeGame/LOGO.mp4");
                    UNO.instance.startActivity(intent);
                    UNO.instance.moveTaskToBack(true);
                    return;
                }
                catch(Exception e) {
                }
            }

            GameGLSurfaceView.focused = hasFocus;
            try {
                this.nativeOnWindowFocusChanged(hasFocus);
            }
            catch(Exception e) {
                System.out.println("nativeOnWindowFocusChanged exception " + e);
            }

            if(!GameGLSurfaceView.focused) {
                SUtils.getPhoneManufacture().toLowerCase();
                SUtils.getPhoneProduct().toLowerCase();
            }

            // Super is told last, after the flag and native code are updated.
            super.onWindowFocusChanged(hasFocus);
        }
    }
}
