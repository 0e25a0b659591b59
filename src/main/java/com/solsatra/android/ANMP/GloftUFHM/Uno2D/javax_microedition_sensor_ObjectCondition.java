/*
 * Condition built from an object limit, which the constructor logs to standard output and does not
 * keep.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public final class javax_microedition_sensor_ObjectCondition
  implements javax_microedition_sensor_Condition
{
  public javax_microedition_sensor_ObjectCondition(Object limit)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/ObjectCondition :: public  javax/microedition/sensor/ObjectCondition(java.lang.Object p0)");
  }
  
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  /**
   * Returns null for every instance, because the limit is never stored.
   */
  public final Object getLimit()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/ObjectCondition :: public final  getLimit()");
    return null;
  }
  
  /**
   * Both isMet overloads log a line and return false, whether they are given a double or an
   * object.
   */
  public boolean isMet(double value)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/ObjectCondition :: public  isMet(double p0)");
    return false;
  }
  
  public boolean isMet(Object value)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/ObjectCondition :: public  isMet(java.lang.Object p0)");
    return false;
  }
}
