/*
 * Stand-in for the app's native library "native-lib" (its source is not part of the project).
 * Each native function returns a setting: the environment variable named beside it, or "" when
 * it is unset. No value is written here. The README lists the variables.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_talnono_etp_Splashactivity_stringStart(JNIEnv *env, jobject o) { return setting(env, "ETP_STRING_START"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_Splashactivity_stringEnd(JNIEnv *env, jobject o) { return setting(env, "ETP_STRING_END"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_Splashactivity_stringApiKey(JNIEnv *env, jobject o) { return setting(env, "ETP_API_KEY"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_VerifyOwner_stringStart(JNIEnv *env, jobject o) { return setting(env, "ETP_STRING_START"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_VerifyOwner_stringApiKey(JNIEnv *env, jobject o) { return setting(env, "ETP_API_KEY"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_billing_1agent_SetRoute_stringDirectionKey(JNIEnv *env, jobject o) { return setting(env, "ETP_DIRECTION_KEY"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_utility_Util_UtilEncryption(JNIEnv *env, jobject o) { return setting(env, "ETP_ENCRYPTION"); }
JNIEXPORT jstring JNICALL Java_com_talnono_etp_utility_Util_UtilEncryptionKeys(JNIEnv *env, jobject o) { return setting(env, "ETP_ENCRYPTION_KEYS"); }
