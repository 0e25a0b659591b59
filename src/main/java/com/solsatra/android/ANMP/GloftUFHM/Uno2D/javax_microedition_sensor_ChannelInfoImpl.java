/*
 * Fixed description of one accelerometer axis channel. Only the name varies, and it is set once at
 * construction. Accuracy and scale are 0, the type is TYPE_DOUBLE, and the measurement ranges are
 * null.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_sensor_ChannelInfoImpl implements javax_microedition_sensor_ChannelInfo { 
    
	private String name;
	
	public javax_microedition_sensor_ChannelInfoImpl(String name)
	{
		this.name = name;
	}
	
	
	public static final InputStream GetResourceAsStream(Class clazz, String name)
	{
		   return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}

	
	public float getAccuracy()
	{
		return 0f;
	}
	
	
	public int getDataType()
	{
		return javax_microedition_sensor_ChannelInfo.TYPE_DOUBLE;	
	}
	
	
	public javax_microedition_sensor_MeasurementRange[] getMeasurementRanges()
	{
		return null;
	}
	
	
	public String getName()
	{
		return this.name;
	}
	
	
	public int getScale()
	{
		return 0;
	}
	
	
	/**
	 * Returns a new Unit on every call, so two calls never return the same instance.
	 */
	public javax_microedition_sensor_Unit getUnit()
	{
		return new javax_microedition_sensor_Unit();
	}
	
	
	/**
	 * Factory used by SensorInfoImpl and DataImpl. Each call builds a new object, so two infos
	 * with equal names are still different instances.
	 */
	public static javax_microedition_sensor_ChannelInfo get(String name)
	{
		return new javax_microedition_sensor_ChannelInfoImpl(name);
	}
}
