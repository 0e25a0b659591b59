/*
 * Condition built from one limit and one operator code. The constructor writes a line to standard
 * output and keeps neither argument.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public final class javax_microedition_sensor_LimitCondition
  implements javax_microedition_sensor_Condition
{
  public javax_microedition_sensor_LimitCondition(double limit, String operator)
  {
    // Neither argument is stored, so the getters below cannot return them.
    System.out.println("Not Implemented! javax/microedition/sensor/LimitCondition :: public  javax/microedition/sensor/LimitCondition(double p0, java.lang.String p1)");
  }
  
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  /**
   * Each method writes its own line to standard output, then returns a fixed value: 0.0, null or
   * false.
   */
  public final double getLimit()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/LimitCondition :: public final  getLimit()");
    return 0.0D;
  }
  
  public final String getOperator()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/LimitCondition :: public final  getOperator()");
    return null;
  }
  
  /**
   * Returns false for any value, so a condition of this type is never met.
   */
  public boolean isMet(double value)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/LimitCondition :: public  isMet(double p0)");
    return false;
  }
  
  public boolean isMet(Object value)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/LimitCondition :: public  isMet(java.lang.Object p0)");
    return false;
  }
}
