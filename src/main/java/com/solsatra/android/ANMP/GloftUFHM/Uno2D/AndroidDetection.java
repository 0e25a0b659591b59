/*
 * Finds the real screen size so the game can pick a logical resolution. A background thread reads
 * the canvas width and height and the Build device and model strings once a second, and stops
 * after it sees positive dimensions. setupGLLibConfig starts that thread on its first call and
 * returns false until the thread has published a size, so callers must keep calling it. After that
 * it maps known resolutions onto a 320- or 360-pixel-high logical size in GLLibConfig. The thread
 * and the method share only the static fields.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public final class AndroidDetection extends javax_microedition_lcdui_Canvas implements Runnable
{
    /////////////////////////////////////////
    // Part: Function Declarations
    /////////////////////////////////////////

    AndroidDetection()
    {
        // The fields are static, so constructing an instance resets the shared size for every
        // reader.
        screenW = -1;
        screenH = -1;
        exit = false;
    }

    @Override
    public final void paint(javax_microedition_lcdui_Graphics g) {}

    @Override
    public final void run()
    {
        // Any exception clears the published values and the loop keeps polling, so readers never
        // see a half-failed result as valid.
        while(!exit)
        {
            try
            {
                screenW = getWidth();
                screenH = getHeight();

                s_device = android.os.Build.DEVICE;
                s_model = android.os.Build.MODEL;
                // The size and the Build strings are written before the sleep, so a caller may see
                // them up to a second before the loop ends.
                Thread.sleep(1000L);

                if (screenW > 0   && screenH > 0)
                    exit = true;
            }
            catch(Exception ex)
            {
                screenW = -1;
                screenH = -1;
                s_device = "";
                s_model  = "";
            } 
        }
    }

    public static boolean setupGLLibConfig()
    {
        // Only the first call creates the canvas and starts the thread; later calls only read what
        // it has published.
        if(dumyCanvas == null)
        {
            dumyCanvas = new AndroidDetection();
            new Thread(dumyCanvas).start();
        }

        System.out.println("dumyCanvas "+screenW+"x"+screenH);
        // The two if-chains cover different sizes, so at most one changeSize runs. The logical
        // width keeps the aspect ratio at height 320: 854x480 gives 854*320/480 = 569, and 320x240
        // gives 427. A size that is already logical keeps itself, and any unlisted size leaves
        // GLLibConfig unchanged.
        if(screenW > 0 && screenH > 0)
        {
            //for landscape
            if(screenW == 854 && screenH == 480)
                GLLibConfig.changeSize(569, 320);
            else if(screenW == 569 && screenH == 320)
                GLLibConfig.changeSize(569, 320);

            if(screenW == 800 && screenH == 480)
                GLLibConfig.changeSize(533, 320);
            else if(screenW == 533 && screenH == 320)
                GLLibConfig.changeSize(533, 320);
            else if(screenW == 480 && screenH == 320)
                GLLibConfig.changeSize(480, 320);
            else if(screenW == 640 && screenH == 360)
                GLLibConfig.changeSize(640, 360);
            else if(screenW == 320 && screenH == 240)
                GLLibConfig.changeSize(427, 320);
            else if(screenW == 427 && screenH == 320)
                GLLibConfig.changeSize(427, 320);

            // The flag is only ever set here, never cleared.
            if (s_device.equals("supersonic") && s_model.equals("sec_supersonic"))
                isT959 = true;

            System.out.println("GLLibConfig "+GLLibConfig.screenWidth+"x"+GLLibConfig.screenHeight);
        }
        else
            return false;
        return true;
    }

    /////////////////////////////////////////
    // Part: Variable Declarations
    /////////////////////////////////////////

    private static boolean exit = false;
    /**
     * Guards against starting a second polling thread.
     */
    private static AndroidDetection dumyCanvas = null;
    public static volatile String s_device = "";
    public static volatile String s_model  = "";
    public static boolean isT959 = false;

    private static volatile int screenW = -1;
    private static volatile int screenH = -1;
}
