/*
 * Operations of a sensor connection: reading data, either plainly or with buffering options,
 * attaching or removing a data listener, and asking for the sensor's info, state and channels.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.IOException;

/**
 * Connection to one sensor, as SensorConnectionAcceleration gives it.
 */
public interface javax_microedition_sensor_SensorConnection extends javax_microedition_io_Connection
{
    javax_microedition_sensor_Channel getChannel(javax_microedition_sensor_ChannelInfo channelInfo);
    javax_microedition_sensor_Data[] getData(int bufferSize) throws IOException;
    javax_microedition_sensor_Data[] getData(int bufferSize, long bufferingPeriod, boolean withTimestamps,
            boolean withUncertainty, boolean withValidity) throws IOException;
    javax_microedition_sensor_SensorInfo getSensorInfo();
    int getState();
    void removeDataListener();
    /**
     * The short form takes only the listener and buffer size. The long form adds a buffering
     * period and whether timestamps, uncertainty and validity come with the data.
     */
    void setDataListener(javax_microedition_sensor_DataListener listener, int bufferSize);
    void setDataListener(javax_microedition_sensor_DataListener listener, int bufferSize, long bufferingPeriod,
            boolean withTimestamps, boolean withUncertainty, boolean withValidity);
}
