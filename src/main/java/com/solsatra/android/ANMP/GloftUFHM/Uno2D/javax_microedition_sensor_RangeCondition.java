/*
 * Condition built from a lower and an upper limit, each with its operator code. The constructor
 * logs the call to standard output and keeps none of the four arguments. The getters return 0.0 or
 * null, and isMet returns false.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public final class javax_microedition_sensor_RangeCondition
  implements javax_microedition_sensor_Condition
{
  /**
   * Public and static, so all instances share one value and any code can write it; it starts
   * false.
   */
  public static boolean enabled = false;
  
  /**
   * The limits and operators are only logged as a call; none of them is kept.
   */
  public javax_microedition_sensor_RangeCondition(double lowerLimit, String lowerOp, double upperLimit, String upperOp)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public  javax/microedition/sensor/RangeCondition(double p0, java.lang.String p1, double p2, java.lang.String p3)");
  }
  
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  /**
   * The four getters ignore the constructor arguments. So the lower and upper limits both read as
   * 0.0, and both operators read as null.
   */
  public final double getLowerLimit()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public final  getLowerLimit()");
    return 0.0D;
  }
  
  public final String getLowerOp()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public final  getLowerOp()");
    return null;
  }
  
  public final double getUpperLimit()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public final  getUpperLimit()");
    return 0.0D;
  }
  
  public final String getUpperOp()
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public final  getUpperOp()");
    return null;
  }
  
  /**
   * Returns false for every value, including one that lies inside the range given to the
   * constructor.
   */
  public boolean isMet(double value)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public  isMet(double p0)");
    return false;
  }
  
  public boolean isMet(Object value)
  {
    System.out.println("Not Implemented! javax/microedition/sensor/RangeCondition :: public  isMet(java.lang.Object p0)");
    return false;
  }
}
