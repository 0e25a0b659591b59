/*
 * Holds the ChannelInfo it was built with and returns it from getChannelInfo.
 * SensorConnectionAcceleration.getChannel creates a new one on each call. The condition methods
 * keep nothing: adding or removing has no effect, and getConditions and getChannelUrl return null.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_sensor_ChannelImpl
  implements javax_microedition_sensor_Channel
{
  /**
   * Set once by the constructor and never changed.
   */
  private javax_microedition_sensor_ChannelInfo channelInfo;
  
  public javax_microedition_sensor_ChannelImpl(javax_microedition_sensor_ChannelInfo channelInfo)
  {
    this.channelInfo = channelInfo;
  }
  
  /**
   * Looks up the resource by name alone; the class argument is not passed on.
   */
  public static final InputStream GetResourceAsStream(Class clazz, String name)
  {
    return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
  }
  
  /**
   * The listener and condition are discarded, so getConditions cannot return them later.
   */
  public void addCondition(javax_microedition_sensor_ConditionListener listener, javax_microedition_sensor_Condition condition) {}
  
  public javax_microedition_sensor_ChannelInfo getChannelInfo()
  {
    return this.channelInfo;
  }
  
  public String getChannelUrl()
  {
    return null;
  }
  
  public javax_microedition_sensor_Condition[] getConditions(javax_microedition_sensor_ConditionListener listener)
  {
    return null;
  }
  
  public void removeAllConditions() {}
  
  public void removeCondition(javax_microedition_sensor_ConditionListener listener, javax_microedition_sensor_Condition condition) {}
  
  public void removeConditionListener(javax_microedition_sensor_ConditionListener listener) {}
}
