/*
 * Static entry point for finding sensors. findSensors returns one acceleration sensor description
 * for the quantity "acceleration" and an empty array for anything else, after an optional
 * contextType check. Listeners are kept in one static list, but nothing here calls them.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class javax_microedition_sensor_SensorManager
{
  /**
   * A raw list shared by the whole process. Duplicates are kept, so a listener added twice must be
   * removed twice, since remove drops only one entry.
   */
  private static List listeners = new ArrayList();
  
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  public static void addSensorListener(javax_microedition_sensor_SensorListener listener, javax_microedition_sensor_SensorInfo info)
  {
    // The info or quantity argument is dropped; only the listener is recorded.
    listeners.add(listener);
  }
  
  public static void addSensorListener(javax_microedition_sensor_SensorListener listener, String quantity)
  {
    listeners.add(listener);
  }
  
  public static javax_microedition_sensor_SensorInfo[] findSensors(String quantity)
  {
    // Only the exact, case-sensitive "acceleration" matches. Anything else, including null,
    // returns an empty array.
    if ("acceleration".equals(quantity)) {
      return new javax_microedition_sensor_SensorInfo[] { new javax_microedition_sensor_SensorInfoImpl() };
    }
    return new javax_microedition_sensor_SensorInfo[0];
  }
  
  public static javax_microedition_sensor_SensorInfo[] findSensors(String quantity, String contextType)
  {
    // A null contextType skips the check. Any other value besides ambient, device and user throws.
    // For example, "Device" fails because the comparison is case-sensitive.
    if ((contextType != null) && (!contextType.equals("ambient")) && (!contextType.equals("device")) && (!contextType.equals("user"))) {
      throw new IllegalArgumentException("findSensors: invalid contextType '" + contextType + "'");
    }
    // A valid contextType does not filter the result: "ambient" with "acceleration" still returns
    // the device sensor.
    return findSensors(quantity);
  }
  
  public static void removeSensorListener(javax_microedition_sensor_SensorListener listener)
  {
    listeners.remove(listener);
  }
}
