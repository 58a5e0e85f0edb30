/*
 * Returns the MD5 digest of a string as lowercase hex, or an empty string for null or empty input.
 */
package com.news.core.support;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Helper {
    public static String md5(String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII text hashes according to
            // that encoding.
            byte[] digests = digest.digest(plain.getBytes());
            for (int offset : digests) {
                // The mask turns a negative byte such as -1 into 255, which prints as "ff". Single
                // digits get a leading zero, so 10 gives "0a" and each of the 16 bytes adds
                // exactly two characters.
                String suffix = Integer.toHexString(offset & 0xff);
                if (suffix.length() == 1) {
                    suffix = "0" + suffix;
                }
                result += suffix;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }
}
