/*
 * Accessors describing one sensor: its channels, connection and context type, model, quantity,
 * URL, properties, and which push kinds it supports.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Description of a sensor, as SensorInfoImpl gives it.
 */
public interface javax_microedition_sensor_SensorInfo
{
    javax_microedition_sensor_ChannelInfo[] getChannelInfos();
    int getConnectionType();
    String getContextType();
    String getDescription();
    int getMaxBufferSize();
    String getModel();
    Object getProperty(String name);
    String[] getPropertyNames();
    String getQuantity();
    String getUrl();
    boolean isAvailabilityPushSupported();
    boolean isAvailable();
    boolean isConditionPushSupported();
}
