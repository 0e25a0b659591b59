/*
 * Describes one data channel of a sensor: its name, value type code, unit, scale, accuracy and
 * measurement ranges.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_sensor_ChannelInfo
{
  /**
   * The type codes are distinct bits (1, 2, 4), returned by getDataType.
   */
  public static final int TYPE_DOUBLE = 1;
  public static final int TYPE_INT = 2;
  public static final int TYPE_OBJECT = 4;
  
  public abstract float getAccuracy();
  
  public abstract int getDataType();
  
  public abstract javax_microedition_sensor_MeasurementRange[] getMeasurementRanges();
  
  public abstract String getName();
  
  public abstract int getScale();
  
  public abstract javax_microedition_sensor_Unit getUnit();
}
