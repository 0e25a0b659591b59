/*
 * Message whose content is a raw byte array, read and replaced through the payload accessors.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_wireless_messaging_BinaryMessage
  extends javax_wireless_messaging_Message
{
  public abstract byte[] getPayloadData();
  
  public abstract void setPayloadData(byte[] data);
}
