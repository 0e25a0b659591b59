package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Channel type returned by SensorConnection.getChannel.
 */
public interface javax_microedition_sensor_Channel
{
}
