/* Stand-in for the native libencdec behind com.sydarix.androidbutler.common.Encdec: getEncdec(context,
   value, deviceId) packs the two texts as "<hex of value's UTF-8>:<hex of deviceId's UTF-8>", the login
   payload that the operator server replacement (com.sydarix.stubs.server) unpacks. No encryption. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static size_t put_hex(JNIEnv *env, jstring text, char *out) {
    static const char digits[] = "0123456789abcdef";
    size_t n = 0;
    if (text != NULL) {
        const char *utf = (*env)->GetStringUTFChars(env, text, NULL);
        for (const unsigned char *p = (const unsigned char *) utf; *p; p++) {
            out[n++] = digits[*p >> 4];
            out[n++] = digits[*p & 15];
        }
        (*env)->ReleaseStringUTFChars(env, text, utf);
    }
    return n;
}

JNIEXPORT jstring JNICALL Java_com_sydarix_androidbutler_common_Encdec_getEncdec(
        JNIEnv *env, jclass cls, jobject context, jstring value, jstring deviceId) {
    jsize a = value != NULL ? (*env)->GetStringUTFLength(env, value) : 0;
    jsize b = deviceId != NULL ? (*env)->GetStringUTFLength(env, deviceId) : 0;
    char *out = malloc(2 * (size_t) a + 2 * (size_t) b + 2);
    if (out == NULL) {
        return NULL;
    }
    size_t n = put_hex(env, value, out);
    out[n++] = ':';
    n += put_hex(env, deviceId, out + n);
    out[n] = '\0';
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}
