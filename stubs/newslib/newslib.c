/*
 * Stand-in for the missing native library "newslib" behind com.news.core.jni.JNITool.
 * The real cipher can't be had; this one is a plain, reversible encoding: Base64 of the
 * text's UTF-8 bytes. The server stand-in uses the same encoding. A null text gives null,
 * and text that is no valid Base64 decodes to null.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jbyteArray utf8_bytes(JNIEnv *env, jstring text)
{
	jclass cls = (*env)->GetObjectClass(env, text);
	jmethodID getBytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
	jstring charset = (*env)->NewStringUTF(env, "UTF-8");
	return (jbyteArray) (*env)->CallObjectMethod(env, text, getBytes, charset);
}

static jstring utf8_string(JNIEnv *env, const unsigned char *data, jsize len)
{
	jclass cls = (*env)->FindClass(env, "java/lang/String");
	jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
	jbyteArray bytes = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, bytes, 0, len, (const jbyte *) data);
	return (jstring) (*env)->NewObject(env, cls, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring encode(JNIEnv *env, jstring text)
{
	if (text == NULL)
		return NULL;
	jbyteArray array = utf8_bytes(env, text);
	jsize len = (*env)->GetArrayLength(env, array);
	unsigned char *in = malloc(len + 1);
	char *out = malloc(4 * ((len + 2) / 3) + 1);
	(*env)->GetByteArrayRegion(env, array, 0, len, (jbyte *) in);
	jsize o = 0;
	for (jsize i = 0; i < len; i += 3) {
		unsigned int v = in[i] << 16;
		if (i + 1 < len) v |= in[i + 1] << 8;
		if (i + 2 < len) v |= in[i + 2];
		out[o++] = ALPHABET[(v >> 18) & 63];
		out[o++] = ALPHABET[(v >> 12) & 63];
		out[o++] = i + 1 < len ? ALPHABET[(v >> 6) & 63] : '=';
		out[o++] = i + 2 < len ? ALPHABET[v & 63] : '=';
	}
	out[o] = 0;
	jstring result = (*env)->NewStringUTF(env, out);
	free(in);
	free(out);
	return result;
}

static int value_of(char c)
{
	const char *p = c ? strchr(ALPHABET, c) : NULL;
	return p ? (int) (p - ALPHABET) : -1;
}

static jstring decode(JNIEnv *env, jstring text)
{
	if (text == NULL)
		return NULL;
	const char *in = (*env)->GetStringUTFChars(env, text, NULL);
	size_t len = strlen(in);
	jstring result = NULL;
	if (len % 4 == 0) {
		unsigned char *out = malloc(len / 4 * 3 + 1);
		jsize o = 0;
		int ok = 1;
		for (size_t i = 0; i < len && ok; i += 4) {
			int a = value_of(in[i]), b = value_of(in[i + 1]);
			int pad3 = in[i + 2] == '=', pad4 = in[i + 3] == '=';
			int c = pad3 ? 0 : value_of(in[i + 2]), d = pad4 ? 0 : value_of(in[i + 3]);
			if (a < 0 || b < 0 || c < 0 || d < 0 || (pad3 && !pad4) || ((pad3 || pad4) && i + 4 != len)) {
				ok = 0;
				break;
			}
			unsigned int v = (a << 18) | (b << 12) | (c << 6) | d;
			out[o++] = (v >> 16) & 255;
			if (!pad3) out[o++] = (v >> 8) & 255;
			if (!pad4) out[o++] = v & 255;
		}
		if (ok)
			result = utf8_string(env, out, o);
		free(out);
	}
	(*env)->ReleaseStringUTFChars(env, text, in);
	return result;
}

JNIEXPORT jstring JNICALL Java_com_news_core_jni_JNITool_encryptLog(JNIEnv *env, jclass cls, jstring text)
{
	return encode(env, text);
}

JNIEXPORT jstring JNICALL Java_com_news_core_jni_JNITool_encrypt(JNIEnv *env, jclass cls, jobject context, jstring apkPath, jstring text)
{
	return encode(env, text);
}

JNIEXPORT jstring JNICALL Java_com_news_core_jni_JNITool_decrypt(JNIEnv *env, jclass cls, jobject context, jstring apkPath, jstring text)
{
	return decode(env, text);
}
