/*
 * Holds five int constants with consecutive values in ascending order; as compile-time constants
 * they are copied into code that reads them, so a change needs that code rebuilt.
 */
package com.solsatra.android.ANMP.GloftUFHM;

public final class LayoutIds {
    public static final int layoutIdA = 2130968576;
    public static final int layoutIdB = 2130968577;
    public static final int layoutIdC = 2130968578;
    public static final int layoutIdD = 2130968579;
    public static final int layoutIdE = 2130968580;
}
