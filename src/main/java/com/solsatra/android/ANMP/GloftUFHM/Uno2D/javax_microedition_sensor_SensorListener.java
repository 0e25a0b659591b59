/*
 * Callback pair that tells a listener when the sensor described by a SensorInfo becomes available
 * or unavailable.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_sensor_SensorListener
{
  public abstract void sensorAvailable(javax_microedition_sensor_SensorInfo info);
  
  public abstract void sensorUnavailable(javax_microedition_sensor_SensorInfo info);
}
