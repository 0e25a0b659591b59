/*
 * Unit of a channel's values. ChannelInfoImpl.getUnit creates instances with the default
 * constructor.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_sensor_Unit
{
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  /**
   * Logs a line to standard output and returns null for any symbol.
   */
  public static javax_microedition_sensor_Unit getUnit(String symbol)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/Unit :: public static  getUnit(java.lang.String p0)");
    return null;
  }
  
  /**
   * Also returns null, so concatenating a Unit into a string produces "null".
   */
  public String toString()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/Unit :: public  toString()");
    return null;
  }
}
