package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

/**
 * Certificate type named by SecurityInfo.
 */
public interface javax_microedition_pki_Certificate
{
}
