package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_sensor_DataListener
{
  /**
   * Registered through setDataListener on a sensor connection. Gets an array of readings per call.
   */
  public abstract void dataReceived(javax_microedition_sensor_SensorConnection connection, javax_microedition_sensor_Data[] data, boolean dataLost);
}
