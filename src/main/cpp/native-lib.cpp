// native-lib: the more-apps server's address and key for MoreApp. Each is a Java system property
// that whoever starts the app sets (see the README): moreapps.url and moreapps.key.
#include <jni.h>

static jstring systemProperty(JNIEnv *env, const char *name) {
    jclass system = env->FindClass("java/lang/System");
    jmethodID getProperty = env->GetStaticMethodID(system, "getProperty",
                                                   "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) env->CallStaticObjectMethod(system, getProperty, env->NewStringUTF(name));
}

extern "C" JNIEXPORT jstring JNICALL
Java_com_selleria_translator_MoreApp_stringFromurl(JNIEnv *env, jobject) {
    return systemProperty(env, "moreapps.url");
}

extern "C" JNIEXPORT jstring JNICALL
Java_com_selleria_translator_MoreApp_stringFrommap(JNIEnv *env, jobject) {
    return systemProperty(env, "moreapps.key");
}
