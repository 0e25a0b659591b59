package com.solsatra.android.ANMP.GloftUFHM.GLUtils;

import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * The phone's identity as sent with XPlayer requests. Complete after the constructor; init adds
 * the network operator and country.
 */
public class Device
{
	String model = SUtils.getPhoneModel();
	String device = SUtils.getPhoneDevice();
	String firmware = SUtils.encode(Build.VERSION.RELEASE);
	String operator = "";
	String country = "";

	public void init(TelephonyManager tm)
	{
		if (tm == null)
		{
			return;
		}
		try
		{
			operator = SUtils.encode(tm.getNetworkOperator());
			country = SUtils.encode(tm.getNetworkCountryIso());
		}
		catch (Exception e) {}
	}

	String toQuery()
	{
		return "&model=" + model + "&device=" + device + "&fw=" + firmware + "&op=" + operator + "&country=" + country;
	}
}
