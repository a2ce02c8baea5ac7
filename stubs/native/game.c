/*
 * Stand-in for libgame.so, the native game engine of the app, which can't be had here.
 * It only loads and prints what the Java side hands to the two natives that
 * com.meldelia.wuhujiang.DeviceInterface declares, through Java's System.out (where the start
 * command and the tests read the app's output); it renders nothing.
 */
#include <jni.h>
#include <stdio.h>

static void print(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass stream = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V"),
            (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_meldelia_wuhujiang_DeviceInterface_safeFileInfo(JNIEnv *env, jclass cls, jint playerId, jstring fileName, jstring timeStamp)
{
    char line[1024];
    const char *name = fileName ? (*env)->GetStringUTFChars(env, fileName, NULL) : NULL;
    const char *stamp = timeStamp ? (*env)->GetStringUTFChars(env, timeStamp, NULL) : NULL;
    snprintf(line, sizeof line, "[libgame] safeFileInfo %d %s %s", (int) playerId, name ? name : "null", stamp ? stamp : "null");
    if (name) (*env)->ReleaseStringUTFChars(env, fileName, name);
    if (stamp) (*env)->ReleaseStringUTFChars(env, timeStamp, stamp);
    print(env, line);
}

JNIEXPORT void JNICALL Java_com_meldelia_wuhujiang_DeviceInterface_loadFileEnd(JNIEnv *env, jclass cls)
{
    print(env, "[libgame] loadFileEnd");
}
