/*
 * Gives the wrapper tests a minimal MIDlet and canvas whose job is to leave evidence. Each
 * lifecycle callback appends a line to calls, and each input callback appends one to the canvas's
 * input list, so a test can compare the order of events with what it expects. startApp creates the
 * canvas once and makes it current on the MIDlet's display, and paint draws a fixed image that a
 * test can sample.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.util.ArrayList;
import java.util.List;

/**
 * A MIDlet for the wrapper tests: records its lifecycle calls and shows a TestCanvas.
 */
public class TestMidlet extends javax_microedition_midlet_MIDlet {
    final List<String> calls = new ArrayList<>();
    TestCanvas canvas;

    @Override
    protected void startApp() {
        calls.add("startApp");
        // startApp can run again after a pause; the null check keeps a single canvas, so input
        // recorded before the pause stays in the same list.
        if (canvas == null) {
            canvas = new TestCanvas();
            javax_microedition_lcdui_Display.getDisplay(this).setCurrent(canvas);
        }
    }

    @Override
    protected void pauseApp() {
        calls.add("pauseApp");
    }

    @Override
    protected void destroyApp(boolean unconditional) {
        // unconditional is recorded so a test can tell the two kinds of destroy apart.
        calls.add("destroyApp " + unconditional);
    }

    /** Paints a red square at 10,10 and records the input it gets. */
    static class TestCanvas extends javax_microedition_lcdui_Canvas {
        final List<String> input = new ArrayList<>();
        int sizedWidth;

        @Override
        protected void paint(javax_microedition_lcdui_Graphics g) {
            g.setColor(0xFFFFFF);
            // White fills the whole canvas first, so the only red pixels are the 20x20 square from
            // (10,10) to (29,29).
            g.fillRect(0, 0, getWidth(), getHeight());
            g.setColor(0xFF0000);
            g.fillRect(10, 10, 20, 20);
        }

        @Override
        protected void keyPressed(int key) {
            input.add("pressed " + key);
        }

        @Override
        protected void keyReleased(int key) {
            input.add("released " + key);
        }

        @Override
        protected void sizeChanged(int w, int h) {
            // Only the width is kept; a test reads it to see that a resize reached the canvas.
            sizedWidth = w;
        }

        @Override
        protected void pointerPressed(int x, int y) {
            input.add("pointer " + x + "," + y);
        }
    }
}
