/*
 * Each accelerometer reading replaces the static datas array of SensorConnectionAcceleration with
 * x, y and z values. When a listener is set, it also passes that array on, with the acceleration
 * connection singleton.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.hardware.SensorListener;

/**
 * Turns Android accelerometer readings into the three axis values that
 * SensorConnectionAcceleration.datas holds, and hands them to the data listener when one is set.
 */
public class javax_microedition_sensor_AndroidSensorListenerImpl implements SensorListener
{
    private javax_microedition_sensor_DataListener listener;

    public javax_microedition_sensor_AndroidSensorListenerImpl(javax_microedition_sensor_DataListener listener)
    {
        this.listener = listener;
    }

    public void onSensorChanged(int sensor, float[] values)
    {
        // A new array for each reading, so anyone holding the previous array keeps the old values.
        // values[0], [1] and [2] are the x, y and z axes.
        javax_microedition_sensor_SensorConnectionAcceleration.datas = new javax_microedition_sensor_Data[] {
                new javax_microedition_sensor_DataImpl(values[0], "axis_x"),
                new javax_microedition_sensor_DataImpl(values[1], "axis_y"),
                new javax_microedition_sensor_DataImpl(values[2], "axis_z")};
        // With no listener, only the static datas field is updated.
        if (listener != null)
            listener.dataReceived((javax_microedition_sensor_SensorConnection) javax_microedition_sensor_SensorConnectionAcceleration.getInstance(),
                    javax_microedition_sensor_SensorConnectionAcceleration.datas, false);
    }

    public void onAccuracyChanged(int sensor, int accuracy)
    {
    }
}
