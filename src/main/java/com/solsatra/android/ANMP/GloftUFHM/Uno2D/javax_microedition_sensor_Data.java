/*
 * Values read from one sensor channel, as double, int or object arrays, with a timestamp,
 * uncertainty and validity for each index.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_sensor_Data
{
  public abstract javax_microedition_sensor_ChannelInfo getChannelInfo();
  
  public abstract double[] getDoubleValues();
  
  public abstract int[] getIntValues();
  
  public abstract Object[] getObjectValues();
  
  /**
   * The index selects one value within the arrays above.
   */
  public abstract long getTimestamp(int index);
  
  public abstract float getUncertainty(int index);
  
  public abstract boolean isValid(int index);
}
