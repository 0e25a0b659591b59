/*
 * Test applied to a channel value, with string codes for the comparison operators.
 * ConditionListener.conditionMet receives the condition together with the connection and the data.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

public abstract interface javax_microedition_sensor_Condition
{
  public static final String OP_EQUALS = "eq";
  public static final String OP_GREATER_THAN = "gt";
  public static final String OP_GREATER_THAN_OR_EQUALS = "ge";
  public static final String OP_LESS_THAN = "lt";
  public static final String OP_LESS_THAN_OR_EQUALS = "le";
  
  /**
   * There is a double overload and an Object overload, matching the TYPE_DOUBLE and TYPE_OBJECT
   * channel kinds.
   */
  public abstract boolean isMet(double value);
  
  public abstract boolean isMet(Object value);
}
