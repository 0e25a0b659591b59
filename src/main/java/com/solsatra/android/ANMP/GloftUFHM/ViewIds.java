/*
 * Holds 24 int constants whose values are all distinct and together fill one unbroken run of
 * consecutive integers, listed out of numeric order. As static final compile-time constants they
 * are copied into every class that reads them, so a changed value takes effect there only after
 * that class is rebuilt.
 */
package com.solsatra.android.ANMP.GloftUFHM;

public final class ViewIds {
    public static final int viewIdA = 2131165190;
    public static final int viewIdB = 2131165197;
    public static final int viewIdC = 2131165198;
    public static final int viewIdD = 2131165199;
    public static final int viewIdE = 2131165194;
    public static final int viewIdF = 2131165207;
    public static final int viewIdG = 2131165188;
    public static final int viewIdH = 2131165196;
    public static final int viewIdI = 2131165186;
    public static final int viewIdJ = 2131165185;
    public static final int viewIdK = 2131165189;
    public static final int viewIdL = 2131165187;
    public static final int viewIdM = 2131165184;
    public static final int viewIdN = 2131165200;
    public static final int viewIdO = 2131165192;
    public static final int viewIdP = 2131165191;
    public static final int viewIdQ = 2131165195;
    public static final int viewIdR = 2131165204;
    public static final int viewIdS = 2131165202;
    public static final int viewIdT = 2131165203;
    public static final int viewIdU = 2131165193;
    public static final int viewIdV = 2131165206;
    public static final int viewIdW = 2131165205;
    public static final int viewIdX = 2131165201;
}
