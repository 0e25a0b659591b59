/*
 * Callback that is told which message connection has an incoming message.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_wireless_messaging_MessageListener
{
  public abstract void notifyIncomingMessage(javax_wireless_messaging_MessageConnection connection);
}
