/*
 * Holds one reading of one named channel: a float value and the channel name. The value is exposed
 * as one-element double and int arrays.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

public class javax_microedition_sensor_DataImpl implements javax_microedition_sensor_Data {


	/**
	 * Stored as a double; the float from the constructor widens without loss.
	 */
	private double androidValue;
	private String name;

	public javax_microedition_sensor_DataImpl(float value, String name) {
		this.androidValue = value;
		this.name = name;
	}

	public static final InputStream GetResourceAsStream(Class clazz, String name) {
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}

	@Override
	public javax_microedition_sensor_ChannelInfo getChannelInfo() {
		// Builds a new ChannelInfoImpl from the stored name on every call.
		return javax_microedition_sensor_ChannelInfoImpl.get(name);
	}

	@Override
	public double[] getDoubleValues() {
		return new double[] {androidValue};
	}

	@Override
	public int[] getIntValues() {
		// The cast truncates toward zero: 9.81 gives 9, and -0.5 gives 0.
		return new int[] {(int) androidValue};
	}

	@Override
	public Object[] getObjectValues() {
		return null;
	}
	
	/**
	 * The timestamp, uncertainty and validity methods ignore the index and return 0, 0 and false.
	 */
	@Override
	public long getTimestamp(int index) {
		return 0;
	}

	@Override
	public float getUncertainty(int index) {
		return 0;
	}

	@Override
	public boolean isValid(int index) {
		return false;
	}

}
