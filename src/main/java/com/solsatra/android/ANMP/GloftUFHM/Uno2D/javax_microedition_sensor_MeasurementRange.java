/*
 * Value range defined by a smallest value, a largest value and a resolution. The constructor
 * writes a line to standard output and discards all three arguments.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_sensor_MeasurementRange
{
  public javax_microedition_sensor_MeasurementRange(double smallestValue, double largestValue, double resolution)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/MeasurementRange :: public  javax/microedition/sensor/MeasurementRange(double p0, double p1, double p2)");
  }
  
  /**
   * The class argument is ignored; only the name reaches the lookup.
   */
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  /**
   * Each getter logs its own line and returns 0.0 whatever was passed in. So every range reads as
   * 0 to 0 with resolution 0.
   */
  public double getLargestValue()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/MeasurementRange :: public  getLargestValue()");
    return 0.0D;
  }
  
  public double getResolution()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/MeasurementRange :: public  getResolution()");
    return 0.0D;
  }
  
  public double getSmallestValue()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/MeasurementRange :: public  getSmallestValue()");
    return 0.0D;
  }
}
