/*
 * Stand-in for libgame.so, the native game engine of the app, which can't be had here.
 * It only loads and prints what the Java side hands to the two natives that
 * com.meldelia.wuhujiang.DeviceInterface declares; it renders nothing.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_meldelia_wuhujiang_DeviceInterface_safeFileInfo(JNIEnv *env, jclass cls, jint playerId, jstring fileName, jstring timeStamp)
{
    const char *name = fileName ? (*env)->GetStringUTFChars(env, fileName, NULL) : NULL;
    const char *stamp = timeStamp ? (*env)->GetStringUTFChars(env, timeStamp, NULL) : NULL;
    printf("[libgame] safeFileInfo %d %s %s\n", (int) playerId, name ? name : "null", stamp ? stamp : "null");
    fflush(stdout);
    if (name) (*env)->ReleaseStringUTFChars(env, fileName, name);
    if (stamp) (*env)->ReleaseStringUTFChars(env, timeStamp, stamp);
}

JNIEXPORT void JNICALL Java_com_meldelia_wuhujiang_DeviceInterface_loadFileEnd(JNIEnv *env, jclass cls)
{
    printf("[libgame] loadFileEnd\n");
    fflush(stdout);
}
