/*
 * Empty final class with no members.
 */
package com.solsatra.android.ANMP.GloftUFHM;

public final class PlaceholderHolder {
}
