/*
 * Combines GLLibConfig switches into two flags: whether any enabled effect needs the screen
 * buffer, and whether any sprite effect is on.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

interface GLPixEffects
{
	/**
	 * Requires pfx_useScreenBuffer itself; the grayscale, shine, blend and scale sprite effects
	 * don't count.
	 */
	static final boolean pfx_usingScreenBuffer = GLLibConfig.pfx_useScreenBuffer && ( GLLibConfig.pfx_useFullScreenEffectBlur || GLLibConfig.pfx_useFullScreenEffectBlend || 
	GLLibConfig.pfx_useFullScreenEffectMultiplicative || GLLibConfig.pfx_useEffectGlow || GLLibConfig.pfx_useSpriteEffectAdditive || 
	GLLibConfig.pfx_useSpriteEffectMultiplicative );
	static final boolean pfx_useSpriteEffects = GLLibConfig.pfx_useSpriteEffectAdditive || GLLibConfig.pfx_useSpriteEffectMultiplicative ||
	GLLibConfig.pfx_useSpriteEffectGrayscale || GLLibConfig.pfx_useSpriteEffectShine || GLLibConfig.pfx_useSpriteEffectBlend || GLLibConfig.pfx_useSpriteEffectScale;
}
