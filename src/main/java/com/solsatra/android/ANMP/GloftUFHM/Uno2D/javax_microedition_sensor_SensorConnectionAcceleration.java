/*
 * Connects to the Android accelerometer through SensorManager, as one shared instance made by
 * getInstance. getData first calls synchronizeData, which registers a polling listener and waits
 * for the static datas array to be filled; it then returns that array. setDataListener instead
 * registers a push listener that wraps the caller's DataListener. state records the mode: 1 after
 * construction or removeDataListener, 2 while a listener is set, and 4 after close.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import android.content.Context;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_sensor_SensorConnectionAcceleration  implements javax_microedition_sensor_SensorConnection {
   /**
    * Held as a Connection and created on the first getInstance call.
    */
   private static javax_microedition_io_Connection instance = null;
   /**
    * Set by the constructor from the sensor service of the app context.
    */
   private static SensorManager android_sm;
   /**
    * Public, static and shared by all callers. getData returns this array itself, not a copy.
    */
   public static javax_microedition_sensor_Data[] datas;
   /**
    * Listener used for getData polling. It is null until the first getData call and again after
    * close.
    */
   private  javax_microedition_sensor_AndroidSensorListenerImpl pollingListener;
   /**
    * Push listener from the latest setDataListener call; it is null before the first call.
    */
   private SensorListener androidDataListener;
   /**
    * Connection state code, either 1, 2 or 4.
    */
   private int state;
   
   private javax_microedition_sensor_SensorConnectionAcceleration()
   {
      // Without a context the constructor throws a RuntimeException. getInstance then leaves
      // instance null, so a later call tries again.
      if(com_solsatra_android_wrapper_Utils.getContext() == null)
      {
         Log.e("SensorConnectionAcceleration","Utils.context is null, can't init motion sensor");
         throw new RuntimeException("Utils.context is null, can't init motion sensor");
      }
      
      android_sm = (SensorManager)com_solsatra_android_wrapper_Utils.getContext().getSystemService(
            Context.SENSOR_SERVICE);
      state = 1;
   }
   
   public static final InputStream GetResourceAsStream(Class clazz, String name)
   {
      return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
   }
   
   /**
    * Builds the connection on first use. Every later call returns the same object, even after
    * close.
    */
   public static javax_microedition_io_Connection getInstance()
   {
      if(instance == null)
      {
         instance = new javax_microedition_sensor_SensorConnectionAcceleration();
      }
      
      return instance;
   }
   
   // Waits up to about a second for the first sensor values, then falls back to zeros
   private void synchronizeData()
   {
      // The polling listener is registered once, and again only after close. Later calls skip
      // straight to the wait.
      if(pollingListener == null)
      {
         pollingListener = new javax_microedition_sensor_AndroidSensorListenerImpl(null);
         // Uses the same game update rate as the push listeners.
         android_sm.registerListener(pollingListener,SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);
      }
      
      // Checks every 10 ms for at most 100 rounds, about one second. The loop ends as soon as
      // datas is non-null. An interrupt only cuts one sleep short; the loop keeps going.
      for(int i=0; datas == null && i<100 ;i++)
      {
         try {
            Thread.sleep(10);
         } catch (InterruptedException e) {
         }
      }
      
      // Fallback: three readings of 0 named for the x, y and z axes. While datas is non-null,
      // later calls skip the wait entirely.
      if(datas == null)
         datas = new javax_microedition_sensor_Data[] {
         new javax_microedition_sensor_DataImpl(0f,"axis_x"),
               new javax_microedition_sensor_DataImpl(0f,"axis_y"),
               new javax_microedition_sensor_DataImpl(0f,"axis_z")};
   }

   @Override
   public void close() throws IOException
   {
      // Unregisters the data listener and the polling listener; a later getData registers the
      // polling listener again.
      android_sm.unregisterListener(androidDataListener);
      android_sm.unregisterListener(pollingListener);
      pollingListener = null;
      // State 4 marks the connection as closed.
      state = 4;
      
   }

   @Override
   public javax_microedition_sensor_Channel getChannel(javax_microedition_sensor_ChannelInfo channelInfo) {
      // Wraps the given info in a new ChannelImpl; the connection keeps no record of its channels.
      return new javax_microedition_sensor_ChannelImpl(channelInfo);
   }

   @Override
   public javax_microedition_sensor_Data[] getData(int bufferSize) throws IOException {
      synchronizeData();
      return datas;
   }

   @Override
   public javax_microedition_sensor_Data[] getData(int bufferSize, long bufferingPeriod, boolean withTimestamps,
         boolean withUncertainty, boolean withValidity) throws IOException
   {
      synchronizeData();
      return datas;
   }

   @Override
   public javax_microedition_sensor_SensorInfo getSensorInfo() {
      // A new SensorInfoImpl is created on every call.
      return new javax_microedition_sensor_SensorInfoImpl();
   }

   @Override
   public int getState() {
      return state;
   }

   @Override
   public void removeDataListener() {
      // Unregisters the listener of the latest setDataListener call, the only one registered. The
      // polling listener is not touched.
      android_sm.unregisterListener(androidDataListener);
      // Returns to state 1, the same as after construction.
      state = 1;
      
   }

   @Override
   public void setDataListener(javax_microedition_sensor_DataListener dataListener, int bufferSize) {
      // Each call replaces the listener of the previous call, which is unregistered first.
      android_sm.unregisterListener(androidDataListener);
      androidDataListener = new javax_microedition_sensor_AndroidSensorListenerImpl(dataListener);
      android_sm.registerListener(androidDataListener,SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);
      // State 2 means a push listener is registered.
      state = 2;
      
      
   }

   @Override
   public void setDataListener(javax_microedition_sensor_DataListener dataListener,
         int bufferSize, long bufferingPeriod, boolean withTimestamps,
         boolean withUncertainty, boolean withValidity)
   {
      android_sm.unregisterListener(androidDataListener);
      androidDataListener = new javax_microedition_sensor_AndroidSensorListenerImpl(dataListener);
      android_sm.registerListener(androidDataListener,SensorManager.SENSOR_ACCELEROMETER,SensorManager.SENSOR_DELAY_GAME);
      state = 2;
   }
}
