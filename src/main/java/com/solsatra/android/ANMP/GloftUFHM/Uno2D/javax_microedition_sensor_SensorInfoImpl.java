/*
 * Fixed description of the accelerometer: quantity "acceleration", context "device", the URL
 * constant, three axis channels and a maximum buffer size of 256. Each answer is a constant or a
 * newly built object, so any two instances behave the same.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_sensor_SensorInfoImpl implements javax_microedition_sensor_SensorInfo { 
	public static final String SENSORINFO_JSR256_ACCELERATION = "android://sensorinfo_JSR256_acceleration";
	public static final InputStream GetResourceAsStream(Class clazz, String name)
	{
		   return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}
	
	@Override
	public javax_microedition_sensor_ChannelInfo[] getChannelInfos() //return array of channel infos. One channel = 1 axis of the sensor for accelerometer.
	{
		// These names match the ones SensorConnectionAcceleration gives its fallback zero
		// readings.
		return new javax_microedition_sensor_ChannelInfo[]{
				javax_microedition_sensor_ChannelInfoImpl.get("axis_x"),
				javax_microedition_sensor_ChannelInfoImpl.get("axis_y"),
				javax_microedition_sensor_ChannelInfoImpl.get("axis_z")
		};
	}
	
	@Override
	public int getConnectionType()
	{
		return 1;
	}
	
	@Override
	public String getContextType()
	{
		return "device";
	}
	
   @Override
   public String getDescription()
   {
      return "Motion Sensor android wrapper";
   }
   
   @Override
	public int getMaxBufferSize()
	{
		return 256;
	}
	
	@Override
	public String getModel()
	{
		return "Motion Sensor android wrapper model";
	}
	
   @Override
   public Object getProperty(String name)
   {
      // Every name fails. A null name raises NullPointerException. Any other name raises
      // IllegalArgumentException, including "propertyname", the name getPropertyNames lists.
      if(name == null)
         throw  new NullPointerException();
      throw new IllegalArgumentException();
   }
   
   @Override
   public String[] getPropertyNames()
   {
      return new String[]{"propertyname"};
   }
   
   @Override
	public String getQuantity()
	{
		return "acceleration";
	}
	
	@Override
	public String getUrl()
	{
		return SENSORINFO_JSR256_ACCELERATION;
	}
	
	@Override
	public boolean isAvailabilityPushSupported()
	{
		return false;
	}
	
	/**
	 * Reports the sensor as available without asking the device. Even so, building
	 * SensorConnectionAcceleration fails when no context is set.
	 */
	@Override
	public boolean isAvailable()
	{
		return true;
	}
	
	@Override
	public boolean isConditionPushSupported()
	{
		return false;
	}
	
}
