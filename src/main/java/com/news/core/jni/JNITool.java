/*
 * Wraps native text encryption and decryption from the "newslib" library; the synchronized
 * wrappers fill in the context and APK path from AppEntry, while encryptLog takes only the text.
 */
package com.news.core.jni;

import android.content.Context;

import com.news.core.AppEntry;

public class JNITool {

	static {
		System.loadLibrary("newslib");
	}

	public static synchronized String encryptText(String text) {
		return encrypt(AppEntry.getContext(), AppEntry.getApkPath(), text);
	}

	public static synchronized String decryptText(String text) {
		return decrypt(AppEntry.getContext(), AppEntry.getApkPath(), text);
	}

	public static native String encryptLog(String text);

	public static native String encrypt(Context context, String apkPath,
			String text);

	public static native String decrypt(Context context, String apkPath,
			String text);
}
