/*
 * Stand-in for the native library sdk-jni, which hides the game's strings. It decodes nothing and
 * unlocks nothing: stringFromJNI gives the flood-fill step (one cell), abc a number, and KL and KA
 * never give strings that match, so the manifest meta-data check always refuses.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_obsaza_popstar_MainActivity_stringFromJNI(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "1");
}

JNIEXPORT jstring JNICALL Java_com_obsaza_popstar_MainActivity_abc(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "0");
}

JNIEXPORT jstring JNICALL Java_com_obsaza_popstar_MainActivity_KL(JNIEnv *env, jclass cls, jstring s) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_obsaza_popstar_MainActivity_KA(JNIEnv *env, jclass cls, jstring s) {
    return (*env)->NewStringUTF(env, "-");
}
