/*
 * Waits on a background thread until the display reports its size, then picks a canvas scale from
 * the width, height and density. The thread polls once a second and logs each reading. Listed
 * configurations map to fixed scales, screens wider than 900 scale against a 640x360 base, and all
 * others draw at 1. An exception anywhere falls back to a 1:1 scale.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.InputStream;

public class Start
  extends GloftUNOG
  implements Runnable
{
  /**
   * Set once both dimensions are positive, which ends the polling loop in run.
   */
  boolean init = false;
  
  public Start()
  {
    javax_microedition_midlet_MIDlet.m_profileApp = false;
    // Scale detection runs off the constructor's thread, so the scale is set some time after
    // construction returns.
    new Thread(this).start();
  }
  
  /**
   * The clazz argument is ignored, and the lookup goes only by resource name.
   */
  public static final InputStream GetResourceAsStream(Class clazz, String resourceName)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(resourceName);
  }
  
  public void run()
  {
    try
    {
      int intScreenHeight = 0;int intScreenWidth = 0;
      float density = 1.0F;
      // Poll once a second until the display reports a valid size
      while (!this.init)
      {
        // Sleeping before the first read means at least one second passes before any scale is set.
        Thread.sleep(1000L);
        Context act = com_solsatra_android_wrapper_Utils.getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        if (act != null)
        {
          WindowManager wm = (WindowManager)act.getSystemService("window");
          if (wm != null)
          {
            Display display = wm.getDefaultDisplay();
            if (display != null)
            {
              display.getMetrics(metrics);
              intScreenWidth = metrics.widthPixels;
              intScreenHeight = metrics.heightPixels;
              // The display's metrics carry no font scale: their scaledDensity equals density, so
              // the user's font-size setting does not reach the density checks below.
              density = metrics.scaledDensity;
            }
          }
        }
        // If the context, window manager or display is missing, the size stays 0 and the loop
        // tries again.
        if ((intScreenWidth > 0) && (intScreenHeight > 0)) {
          this.init = true;
        }
        System.out.println("$$$$$$$ get current display " + intScreenWidth + ":" + intScreenHeight);
        System.out.println("$$$$$$$ get current scale " + density);
      }
      // Pick the canvas scale for known screen configurations
      float scaleX;
      float scaleY;
      // Density is compared by exact float equality, so a case matches only when the reported
      // value is exactly that float.
      if ((intScreenWidth == 320) && (intScreenHeight == 240) && (density == 1.0F))
      {
        scaleX = 0.75F;
        scaleY = 0.75F;
      }
      else if ((intScreenWidth == 320) && (intScreenHeight == 240) && (density == 0.7F))
      {
        scaleX = 0.75F;
        scaleY = 0.75F;
      }
      else if ((intScreenWidth == 320) && (intScreenHeight == 240) && (density == 0.75F))
      {
        scaleX = 0.75F;
        scaleY = 0.75F;
      }
      else if ((intScreenWidth == 854) && (intScreenHeight == 480) && (density == 1.5F))
      {
        scaleX = 1.5F;
        scaleY = 1.5F;
      }
      else if ((intScreenWidth == 800) && (intScreenHeight == 480) && (density == 1.5F))
      {
        scaleX = 1.5F;
        scaleY = 1.5F;
      }
      else if ((intScreenWidth == 800) && (intScreenHeight == 480) && (density == 1.0F))
      {
        scaleX = 1.5F;
        scaleY = 1.5F;
      }
      else if ((intScreenWidth == 640) && (intScreenHeight == 360) && (density == 1.0F))
      {
        scaleX = 1.125F;
        scaleY = 1.125F;
      }
      else if ((intScreenWidth == 960) && (intScreenHeight == 540) && (density == 1.5F))
      {
        scaleX = 1.5F;
        scaleY = 1.5F;
      }
      else if (intScreenWidth > 900)
      {
        scaleX = intScreenWidth / 640.0F;
        scaleY = intScreenHeight / 360.0F;
      }
      else
      {
        scaleX = 1.0F;
        scaleY = 1.0F;
      }
      System.out.println("################# " + scaleX + ", " + scaleY);
      javax_microedition_lcdui_Canvas.setScale(scaleX, scaleY);
    }
    catch (Exception e)
    {
      System.out.println("error setScale " + e);
      // Reached if polling is interrupted or a display call throws.
      javax_microedition_lcdui_Canvas.setScale(1.0F, 1.0F);
    }
  }
}
