/*
 * Fields common to all messages: an address that can be read and set, and a timestamp that can
 * only be read.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.util.Date;

public abstract interface javax_wireless_messaging_Message
{
  public abstract String getAddress();
  
  public abstract Date getTimestamp();
  
  public abstract void setAddress(String address);
}
