/*
 * Stand-in for the video SDK's native library libwmplayersdk (a renderer no registry serves):
 * the JNI functions of WMPJniPlayer's native methods. It keeps the player's state only (no
 * decoding, no video) and reports playing/paused/stopped to the Java EventHandler.
 */
#include <jni.h>

#define F(name) Java_com_velnonia_apps_wmplayer_sdk_player_WMPJniPlayer_##name

/* 状态: 0 空闲, 3 播放, 4 暂停, 5 停止 */
enum { IDLE = 0, PLAYING = 3, PAUSED = 4, STOPPED = 5 };
/* 事件号: 播放, 暂停, 停止 */
enum { EV_PLAYING = 0x104, EV_PAUSED = 0x105, EV_STOPPED = 0x106 };

static int state = IDLE;
static jobject handler;
static jobject surface;

static void event(JNIEnv *env, int ev)
{
	if (!handler)
		return;
	jclass bc = (*env)->FindClass(env, "android/os/Bundle");
	jobject b = (*env)->NewObject(env, bc, (*env)->GetMethodID(env, bc, "<init>", "()V"));
	jclass hc = (*env)->GetObjectClass(env, handler);
	jmethodID cb = (*env)->GetMethodID(env, hc, "callback", "(ILandroid/os/Bundle;)V");
	(*env)->CallVoidMethod(env, handler, cb, ev, b);
}

static void set_state(JNIEnv *env, int s, int ev)
{
	state = s;
	event(env, ev);
}

JNIEXPORT void JNICALL F(nativeInit)(JNIEnv *env, jobject thiz) { state = IDLE; }

JNIEXPORT void JNICALL F(nativeDestroy)(JNIEnv *env, jobject thiz)
{
	state = IDLE;
	if (surface)
		(*env)->DeleteGlobalRef(env, surface);
	surface = NULL;
}

JNIEXPORT void JNICALL F(playMRL)(JNIEnv *env, jobject thiz, jlong instance, jstring mrl, jobjectArray list)
{
	set_state(env, PLAYING, EV_PLAYING);
}

JNIEXPORT void JNICALL F(play)(JNIEnv *env, jobject thiz) { set_state(env, PLAYING, EV_PLAYING); }

JNIEXPORT void JNICALL F(pause)(JNIEnv *env, jobject thiz)
{
	if (state == PLAYING)
		set_state(env, PAUSED, EV_PAUSED);
}

JNIEXPORT void JNICALL F(stop)(JNIEnv *env, jobject thiz)
{
	if (state == PLAYING || state == PAUSED)
		set_state(env, STOPPED, EV_STOPPED);
}

JNIEXPORT jboolean JNICALL F(isPlaying)(JNIEnv *env, jobject thiz) { return state == PLAYING; }

JNIEXPORT jint JNICALL F(getPlayerState)(JNIEnv *env, jobject thiz) { return state; }

JNIEXPORT void JNICALL F(eventVideoPlayerActivityCreated)(JNIEnv *env, jobject thiz, jboolean created) {}

JNIEXPORT void JNICALL F(setSurface)(JNIEnv *env, jobject thiz, jobject s)
{
	if (surface)
		(*env)->DeleteGlobalRef(env, surface);
	surface = s ? (*env)->NewGlobalRef(env, s) : NULL;
}

JNIEXPORT void JNICALL F(attachSurface)(JNIEnv *env, jobject thiz, jobject s, jobject player)
{
	F(setSurface)(env, thiz, s);
}

JNIEXPORT void JNICALL F(detachSurface)(JNIEnv *env, jobject thiz) { F(setSurface)(env, thiz, NULL); }

JNIEXPORT void JNICALL F(setEventHandler)(JNIEnv *env, jobject thiz, jobject h)
{
	if (handler)
		(*env)->DeleteGlobalRef(env, handler);
	handler = (*env)->NewGlobalRef(env, h);
}

JNIEXPORT void JNICALL F(detachEventHandler)(JNIEnv *env, jobject thiz)
{
	if (handler)
		(*env)->DeleteGlobalRef(env, handler);
	handler = NULL;
}

JNIEXPORT jint JNICALL F(setNativeEqualizer)(JNIEnv *env, jobject thiz, jlong instance, jfloatArray bands)
{
	return 0;
}
