/*
 * Copies lists into typed arrays and computes MD5 digests as 32-character lowercase hex; the
 * string overload converts to bytes and calls the byte overload.
 */
package com.xiaomi.analytics.util;

import android.text.TextUtils;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

public class HashUtils {
    public static <T> T[] toArray(List<T> list, Class<T> clazz) {
        T[] result = null;
        // Null or empty lists return null, not an empty array.
        if (!(list == null || list.size() <= 0)) {
            result = (T[]) Array.newInstance(clazz, list.size());
            for (int i = 0; i < list.size(); i++) {
                result[i] = list.get(i);
            }
        }
        return result;
    }

    public static String md5(byte[] bytes) {
        String hex = "";
        if (bytes != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(bytes);
                // Signum 1 keeps the digest non-negative, and %032X zero-pads so leading zero
                // bytes still give 32 digits.
                hex = String.format("%1$032X", new BigInteger(1, digest.digest()));
            } catch (Exception e) {
                // Null input or a digest failure yields the empty string set above.
                return hex;
            }
        }
        return hex.toLowerCase();
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        return md5(string.getBytes());
    }
}
