/*
 * Holds the engine's tunable settings as public static fields with fixed defaults, plus two static
 * helpers. None of the fields is final, and any code in the package may read or overwrite them, so
 * a change made anywhere is seen process-wide from then on. changeSize is the only method that
 * writes fields, replacing the screen dimensions, while GetResourceAsStream forwards resource
 * lookups to the wrapper utility. No value is checked for range, so callers must keep the settings
 * consistent.
 */
package com.solsatra.android.ANMP.GloftUFHM.Uno2D;

import java.io.InputStream;

/**
 * Final and package-private, so it cannot be subclassed and only classes in this package can reach
 * its members; every member is static and nothing here creates an instance.
 */
final class GLLibConfig
{

    public static final InputStream GetResourceAsStream(Class class1, String s)
    {
        // The class argument is ignored: the lookup goes purely by the name s through the wrapper
        // utility, and whatever that call returns is passed back unchecked.
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }

    public static void changeSize(int screenWidth, int screenHeight)
    {
    	// The parameters shadow the static fields of the same names, so the class-qualified prefix
    	// is required; a bare assignment would only overwrite the parameter and leave the settings
    	// unchanged. No range check is made, so zero or negative sizes are stored as given.
    	GLLibConfig.screenWidth = screenWidth;
    	GLLibConfig.screenHeight = screenHeight;
    }
    
    // Screen Width/Height
    public static int screenWidth									= 480;
    /**
     * The defaults of 480 by 320 give a landscape shape, width larger than height, and hold only
     * until changeSize or a direct assignment replaces them. Static fields are initialized when
     * the class loads, so declaring them after changeSize does not affect it.
     */
    public static int screenHeight									= 320;
    
    //garbage collector
    public static boolean useSystemGc									= false;

    // Low memory limit
    public static int lowMemoryLimit								= 0;

    // use internal frame delta time
    public static boolean useFrameDT								= true;

    // Notify
    public static boolean disableNotifyDestroyed					= false;

    // Device/platform compatibility
    public static boolean useSafeFillRect							= false;
    public static boolean useSoftwareDoubleBuffer					= false;
    public static boolean useSoftwareDoubleBufferScaling			= false;

    //FPS limiter
    public static int FPSLimiter									= 30;
    public static boolean useSleepInsteadOfYield					= true;
    public static boolean useCallSerially							= true;

    // Service repaints
    public static boolean useServiceRepaints						= false;

    // Fake interrupt handling
    public static boolean useFakeInterruptHandling					= false;
    /**
     * The threshold keeps its 3000 default even while useFakeInterruptHandling is false; the two
     * are independent fields and neither is adjusted when the other changes.
     */
    public static int FakeInterruptThreshold						= 3000;

    // Device/platform compatibility
    public static boolean useDrawPartialRGB							= true;
    public static boolean useDrawRGBTranslationFix					= false;
    public static boolean MIDP2forceNonFullScreen					= false;
    public static boolean useNokiaS60SetClipBugfix					= false;
    public static boolean useDrawRGBOffsetFix						= false;

    // Alpha rect
    public static int alphaRectBufferSize							= 16;
    public static boolean alphaRectUseImage							= false;

    // Softkeys
    public static boolean softkeyOKOnLeft							= true;

    // Keypad
    public static int keycodeLeftSoftkey							= -6;
    /**
     * The values 19 to 23, 82 and 4 equal Android's KeyEvent codes for directional pad up, down,
     * left, right and center, menu, and back, so the right softkey maps to back by default; the
     * left softkey value -6 is not an Android key code.
     */
    public static int keycodeMenuAndroid							= 82;
    public static int keycodeRightSoftkey							= 4;
    public static int keycodeFire									= 23;
    public static int keycodeUp										= 19;
    public static int keycodeDown									= 20;
    public static int keycodeLeft									= 21;
    public static int keycodeRight									= 22;

    public static boolean useKeyAccumulation						= false;
    public static boolean useAbsoluteValueOfKeyCode					= false;
    public static boolean useBugFixMultipleKeyPressed				= false;

    // Math
    public static int math_fixedPointBase							= 8;
    /**
     * Both fixed-point settings default to 8 but are separate fields, so changing one leaves the
     * other as it was.
     */
    public static int math_angleFixedPointBase						= 8;

    public static boolean text_useStringCache						= true;
    public static boolean text_useInternalUTF8Converter				= false;

    // Sound lib
    public static boolean sound_enable								= true;
    /**
     * The channel count is a plain integer with no bound enforced here, and each sound flag below
     * it has its own default, none derived from another.
     */
    public static int sound_numberOfChannels						= 30;
    public static boolean sound_enableThread						= false;
    public static boolean sound_useCachedPlayers					= false;
    public static boolean sound_useRealizedPlayers					= true;
    public static boolean sound_usePrefetchedPlayers				= true;
    public static boolean sound_useSetMediaTimeBeforePlay			= false;
    public static boolean sound_useFakeMediaDuration				= false;
    public static boolean sound_useFreeChannelOnStop				= false;
    public static boolean sound_useStopSoundsOnInterrupt			= true;
    public static boolean sound_useSetLevel							= false;
    public static boolean sound_allowURLCreation					= false;
    public static boolean sound_debugVerbose						= false;

    //Pack lib
    public static int pack_skipbufferSize							= 256;
    public static boolean pack_keepLoaded							= true;
    public static boolean pack_supportLZMADecompression				= true;

    // RMS Lib
    public static boolean rms_usePackRead							= false;
    public static boolean rms_useSharing							= false;
    /**
     * The -1 default is stored as is, like TMP_ALT_BUFFER_SIZE's; this class gives negative values
     * no special handling and never validates them.
     */
    public static int rms_maxRecordSize								= -1;

    // TileSetModule
    public static int tileset_maxLayerCount							= 4;

    // SpriteModule
    public static int sprite_animFPS								= 25;
    public static boolean sprite_noFrameSkip						= false;

    public static int MAX_SPRITE_PALETTES							= 16;
    public static int MAX_FLIP_COUNT								= 3;
    /**
     * Buffer sizes here are fixed when the class loads; changeSize does not touch them, so new
     * screen dimensions leave them as they were.
     */
    public static int TMP_BUFFER_SIZE								= 115200;
    public static int TMP_ALT_BUFFER_SIZE							= -1;
    public static int PNG_BUFFER_SIZE								= 256;

    public static boolean sprite_useNokiaUI							= false;
    public static boolean sprite_useDynamicPng						= false;
    public static boolean sprite_usePrecomputedCRC					= false;
    public static boolean sprite_useBSpriteFlags					= true;
    public static boolean sprite_useCreateRGB						= true;
    public static boolean sprite_useLoadImageWithoutTransf			= false;
    public static boolean sprite_useTransfRot						= true;
    public static boolean sprite_useTransfFlip						= true;
    public static boolean sprite_useTransMappings					= false;
    public static boolean sprite_usePrecomputedFrameRect			= true;
    public static boolean sprite_useBugFixImageOddSize				= false;
    public static boolean sprite_useDrawRegionClipping				= false;
    public static boolean sprite_drawRegionFlippedBug				= false;
    public static boolean sprite_useCreateRGBTransparencyBug		= false;
    public static boolean sprite_drawRGBTransparencyBug				= false;
    public static boolean sprite_useA870CreateRGBTransparencyFix	= false;
    public static boolean sprite_useSingleImageForAllModules		= false;
    public static boolean sprite_fpsRegion							= false;
    public static boolean sprite_useCacheFlipXY						= false;
    public static boolean sprite_ModuleMapping_useModuleImages		= true;
    public static boolean sprite_useCacheRGBArrays					= false;
    public static boolean sprite_useManualCacheRGBArrays			= false;
    public static boolean sprite_RGBArraysUseDrawRGB				= true;
    public static boolean useDrawRGBClipNotOnScreenBugFix			= false;
    public static boolean sprite_useTruncatedRGBBuffer				= false;
    
    public static boolean sprite_useSkipFastVisibilityTest			= false;
    /**
     * Module mapping defaults on with MAX_MODULE_MAPPINGS at 16; MAX_SPRITE_PALETTES is also 16
     * but is a separate field, so raising one does not raise the other.
     */
    public static boolean sprite_useModuleMapping					= true;
    public static int MAX_MODULE_MAPPINGS							= 16;
    public static boolean sprite_useSingleArrayForFMAF				= false;
    public static boolean sprite_useExternImage						= false;
    public static boolean sprite_useModuleDataOffAsShort			= false;
    public static boolean sprite_useCachePool						= false;
    public static boolean sprite_useSingleFModuleCache				= false;
    /**
     * Four of the five pixel-format flags default to true and only 0332 to false; each is an
     * independent switch, so enabling one does not turn off another.
     */
    public static boolean sprite_usePixelFormat8888					= true;
    public static boolean sprite_usePixelFormat4444					= true;
    public static boolean sprite_usePixelFormat1555					= true;
    public static boolean sprite_usePixelFormat0565					= true;
    public static boolean sprite_usePixelFormat0332					= false;
    /**
     * Of the encode-format flags, I2, I4, I16, I64RLE, I127RLE, I256RLE and A256_I256RLE default
     * to true, while I256, A256_I64RLE and A256_I127RLE default to false.
     */
    public static boolean sprite_useEncodeFormatI2					= true;
    public static boolean sprite_useEncodeFormatI4					= true;
    public static boolean sprite_useEncodeFormatI16					= true;
    public static boolean sprite_useEncodeFormatI64RLE				= true;
    public static boolean sprite_useEncodeFormatI127RLE				= true;
    public static boolean sprite_useEncodeFormatI256RLE				= true;
    public static boolean sprite_useEncodeFormatI256				= false;
    public static boolean sprite_useEncodeFormatA256_I64RLE			= false;
    public static boolean sprite_useEncodeFormatA256_I127RLE		= false;
    public static boolean sprite_useEncodeFormatA256_I256RLE		= true;
    public static boolean sprite_useNonInterlaced					= false;
    public static boolean sprite_useModuleXY						= false;
    public static boolean sprite_useModuleXYShort					= true;
    public static boolean sprite_useModuleWHShort					= true;
    public static boolean sprite_useIndexExFmodules					= false;
    public static boolean sprite_useFMOffShort						= true;
    public static boolean sprite_alwaysBsNfm1Byte					= false;
    public static boolean sprite_useFMPalette						= true;
    public static boolean sprite_useHyperFM							= true;
    public static boolean sprite_alwaysBsNoFmStart					= false;
    public static boolean sprite_useAfOffShort						= false;
    public static boolean sprite_alwaysBsNoAfStart					= false;
    public static boolean sprite_useIndexExAframes					= false;
    public static boolean sprite_useOperationRecord					= false;
    public static boolean sprite_useOperationRect					= true;
    public static boolean sprite_useOperationMark					= false;
    public static boolean sprite_useModuleUsageFromSprite			= false;
    public static boolean sprite_fontUseOneFramePerLetter			= false;
    public static boolean sprite_fontBackslashChangePalette			= true;
    public static boolean sprite_useResize							= false;
    public static boolean sprite_useMultipleModuleTypes				= true;
    public static boolean sprite_useModuleColorAsByte				= false;
    public static boolean sprite_useFrameRects						= true;
    public static boolean sprite_alwaysBsSkipFrameRc				= false;
    public static boolean sprite_useFrameCollRC						= false;
    /**
     * This flag defaults to true while the top-level useSystemGc defaults to false; they are
     * distinct fields with no link between them here.
     */
    public static boolean sprite_useDeactivateSystemGc				= true;
    /**
     * All five debug flags in this run default to false, so they start switched off unless code
     * sets them at runtime.
     */
    public static boolean sprite_debugLoading						= false;
    public static boolean sprite_debugErrors						= false;
    public static boolean sprite_debugUsedMemory					= false;
    public static boolean sprite_debugModuleUsage					= false;
    public static boolean sprite_debugTogglePaintModule				= false;
    public static boolean sprite_newTextRendering					= true;
    public static boolean sprite_bufferTextPageFormatting			= false;
    /**
     * A plain integer default of 100, one of the few non-boolean settings in the sprite section
     * alongside the MAX_ and buffer-size fields.
     */
    public static int MAX_WRAP_TEXT_INFO							= 100;
    public static boolean sprite_useDynamicPaletteBlendingCache		= false;
    /**
     * Every pfx_ flag from here to the end of the class defaults to false.
     */
    public static boolean pfx_useScreenBuffer						= false;
    public static boolean pfx_useFullScreenEffectBlur				= false;
    public static boolean pfx_useFullScreenEffectBlend				= false;
    public static boolean pfx_useFullScreenEffectMultiplicative		= false;

    public static boolean pfx_useEffectGlow							= false;
    public static boolean pfx_useSpriteEffectAdditive				= false;
    public static boolean pfx_useSpriteEffectMultiplicative			= false;
    public static boolean pfx_useSpriteEffectGrayscale				= false;
    public static boolean pfx_useSpriteEffectShine					= false;
    public static boolean pfx_useSpriteEffectBlend					= false;
    public static boolean pfx_useSpriteEffectScale					= false;
}
