/*
 * Stand-in for the native game engine (libgame.so): the JNI functions of the app's native methods
 * with neutral bodies. It draws nothing; it keeps the two flags the Java side reads back
 * (visibility, pause/resume action) and reports no engine sounds.
 */
#include <jni.h>

#define FN(cls, name) Java_com_solsatra_android_ANMP_GloftUFHM_##cls##_##name

static jboolean visible = JNI_FALSE;
static jboolean resumeAction = JNI_FALSE;

/* GameRenderer */
JNIEXPORT void JNICALL FN(GameRenderer, nativeGameRenderer)(JNIEnv *env, jobject self, jobject context) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeDestroy)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeSurfaceDestroyed)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeCanUpdateEngine)(JNIEnv *env, jobject self, jboolean can) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeNetworkStateChanged)(JNIEnv *env, jclass cls, jint state) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeOnDrawFrame)(JNIEnv *env, jobject self, jobject gl) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeOnSurfaceCreated)(JNIEnv *env, jobject self, jobject gl, jobject config) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeOnSurfaceCreatedOnView)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeGetJNIEnv)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeInit)(JNIEnv *env, jclass cls, jint a, jint b, jint c, jint d) {}
JNIEXPORT jboolean JNICALL FN(GameRenderer, nativeIsVisibleAdMob)(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT jboolean JNICALL FN(GameRenderer, nativeIsVisibleInMobi)(JNIEnv *env, jclass cls) { return JNI_FALSE; }
JNIEXPORT void JNICALL FN(GameRenderer, nativeRender)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeResize)(JNIEnv *env, jclass cls, jint w, jint h) {}
JNIEXPORT void JNICALL FN(GameRenderer, nativeSetOfflineBannrsForcefully)(JNIEnv *env, jclass cls, jint v) {}

/* GameGLSurfaceView */
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeGameGLSurfaceView)(JNIEnv *env, jobject self, jobject context) { visible = JNI_TRUE; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeDestroy)(JNIEnv *env, jclass cls) { visible = JNI_FALSE; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeInit)(JNIEnv *env, jclass cls) {}
JNIEXPORT jboolean JNICALL FN(GameGLSurfaceView, nativeIsVisible)(JNIEnv *env, jobject self) { return visible; }
JNIEXPORT jboolean JNICALL FN(GameGLSurfaceView, nativeIsResumeAction)(JNIEnv *env, jobject self) { return resumeAction; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativePause)(JNIEnv *env, jobject self) { visible = JNI_FALSE; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeResume)(JNIEnv *env, jobject self) { visible = JNI_TRUE; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeSetPauseAction)(JNIEnv *env, jobject self) { resumeAction = JNI_FALSE; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeSetResumeAction)(JNIEnv *env, jobject self) { resumeAction = JNI_TRUE; }
JNIEXPORT void JNICALL FN(GameGLSurfaceView, nativeOnWindowFocusChanged)(JNIEnv *env, jobject self, jboolean hasFocus) { visible = hasFocus; }

/* GLMediaPlayer: the stand-in engine has no sounds of its own */
JNIEXPORT jint JNICALL FN(GLMediaPlayer, nativeGetTotalSounds)(JNIEnv *env, jclass cls) { return 0; }
JNIEXPORT jint JNICALL FN(GLMediaPlayer, nativeGetTotalSoundsOfSameInstance)(JNIEnv *env, jclass cls) { return 1; }
JNIEXPORT void JNICALL FN(GLMediaPlayer, nativeInit)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL FN(GLMediaPlayer, nativeSetStopOnMusic)(JNIEnv *env, jclass cls, jint id) {}

/* GLResLoader, IGPFreemiumActivity */
JNIEXPORT void JNICALL FN(GLResLoader, nativeInit)(JNIEnv *env, jclass cls) {}
JNIEXPORT void JNICALL FN(IGPFreemiumActivity, nativeInit)(JNIEnv *env, jclass cls) {}
