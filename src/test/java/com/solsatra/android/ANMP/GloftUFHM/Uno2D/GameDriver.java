package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Plays the 2-D game's activity in tests: frames of 40 ms, keys (Android codes) and taps on a 480x320 screen. */
final class GameDriver {
    final ActivityController<Start> controller;

    /** A fresh install in a new process: tests share one class loader, so the last test's game and record go first. */
    GameDriver() {
        GloftUNOG.m_gameInstance = null;
        java.util.Arrays.fill(cGame.record, (byte) 0);
        cGame.softkey_Left = cGame.softkey_Right = -1;
        controller = Robolectric.buildActivity(Start.class).setup();
    }

    View root() {
        return controller.get().getWindow().getDecorView();
    }

    Bitmap frames(int count) {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            root.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    GameDriver pass(int count) {
        frames(count);
        return this;
    }

    GameDriver key(int... codes) {
        for (int code : codes) {
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            frames(1);
            controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            frames(6);
        }
        return this;
    }

    GameDriver tap(int x, int y) {
        long down = SystemClock.uptimeMillis();
        root().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        root().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        frames(6);
        return this;
    }

    /** From a fresh install: the splash and title, then a first profile "ANA" (name, icon, colour), to the main menu. */
    GameDriver toMainMenu() {
        frames(280);
        tap(240, 160);
        tap(80, 170).tap(320, 230).tap(80, 170).tap(400, 230);
        key(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        frames(20);
        return this;
    }

    /** Main-menu row (0 = custom match ... 4 = more games ... 8 = quit), confirmed. */
    GameDriver menu(int row) {
        for (int i = 0; i < row; i++) key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        frames(15);
        return this;
    }
}
