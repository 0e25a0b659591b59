/*
 * Holds drawable resource ids as integer compile-time constants. Each drawableIdN equals
 * 2130837504 plus N, so the values run without gaps from drawableId0 to drawableId75, even though
 * the declarations are not in numeric order.
 */
package com.solsatra.android.ANMP.GloftUFHM;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
	/**
	 * The first block covers suffixes 26 through 51. For example, drawableId26 is 2130837504 + 26
	 * = 2130837530, and each following line adds one to both the suffix and the value.
	 */
	public static final int drawableId26=2130837530;
	public static final int drawableId27=2130837531;
	public static final int drawableId28=2130837532;
	public static final int drawableId29=2130837533;
	public static final int drawableId30=2130837534;
	public static final int drawableId31=2130837535;
	public static final int drawableId32=2130837536;
	public static final int drawableId33=2130837537;
	public static final int drawableId34=2130837538;
	public static final int drawableId35=2130837539;
	public static final int drawableId36=2130837540;
	public static final int drawableId37=2130837541;
	public static final int drawableId38=2130837542;
	public static final int drawableId39=2130837543;
	public static final int drawableId40=2130837544;
	public static final int drawableId41=2130837545;
	public static final int drawableId42=2130837546;
	public static final int drawableId43=2130837547;
	public static final int drawableId44=2130837548;
	public static final int drawableId45=2130837549;
	public static final int drawableId46=2130837550;
	public static final int drawableId47=2130837551;
	public static final int drawableId48=2130837552;
	public static final int drawableId49=2130837553;
	public static final int drawableId50=2130837554;
	public static final int drawableId51=2130837555;
	/**
	 * drawableId0 is the lowest value and the base of the whole run. Every other constant equals
	 * this value plus its own suffix, so a new entry that keeps the pattern gets base plus its
	 * number and cannot collide with an existing one.
	 */
	public static final int drawableId0=2130837504;
	/**
	 * This block carries on directly from drawableId51 (2130837555): drawableId52 is 2130837556,
	 * up to drawableId75 = 2130837504 + 75 = 2130837579, which is the highest value in the class.
	 */
	public static final int drawableId52=2130837556;
	public static final int drawableId53=2130837557;
	public static final int drawableId54=2130837558;
	public static final int drawableId55=2130837559;
	public static final int drawableId56=2130837560;
	public static final int drawableId57=2130837561;
	public static final int drawableId58=2130837562;
	public static final int drawableId59=2130837563;
	public static final int drawableId60=2130837564;
	public static final int drawableId61=2130837565;
	public static final int drawableId62=2130837566;
	public static final int drawableId63=2130837567;
	public static final int drawableId64=2130837568;
	public static final int drawableId65=2130837569;
	public static final int drawableId66=2130837570;
	public static final int drawableId67=2130837571;
	public static final int drawableId68=2130837572;
	public static final int drawableId69=2130837573;
	public static final int drawableId70=2130837574;
	public static final int drawableId71=2130837575;
	public static final int drawableId72=2130837576;
	public static final int drawableId73=2130837577;
	public static final int drawableId74=2130837578;
	public static final int drawableId75=2130837579;
    /**
     * Suffixes 1 through 25 come last although they are the smallest. drawableId25 = 2130837529
     * sits one below drawableId26, which closes the sequence with no gap and no duplicate.
     */
    public static final int  drawableId1=2130837505;
    public static final int  drawableId2=2130837506;
    public static final int  drawableId3=2130837507;
    public static final int  drawableId4=2130837508;
    public static final int  drawableId5=2130837509;
    public static final int  drawableId6=2130837510;
    public static final int  drawableId7=2130837511;
    public static final int  drawableId8=2130837512;
    public static final int  drawableId9=2130837513;
    public static final int  drawableId10=2130837514;
    public static final int  drawableId11=2130837515;
    public static final int  drawableId12=2130837516;
    public static final int  drawableId13=2130837517;
    public static final int  drawableId14=2130837518;
    public static final int  drawableId15=2130837519;
    public static final int  drawableId16=2130837520;
    public static final int  drawableId17=2130837521;
    public static final int  drawableId18=2130837522;
    public static final int  drawableId19=2130837523;
    public static final int  drawableId20=2130837524;
    public static final int  drawableId21=2130837525;
    public static final int  drawableId22=2130837526;
    public static final int  drawableId23=2130837527;
    public static final int  drawableId24=2130837528;
    public static final int  drawableId25=2130837529;
}
