/*
 * Callback that receives the connection, the data read and the condition that was met.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_sensor_ConditionListener
{
  public abstract void conditionMet(javax_microedition_sensor_SensorConnection connection, javax_microedition_sensor_Data data, javax_microedition_sensor_Condition condition);
}
