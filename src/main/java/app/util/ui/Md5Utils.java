/*
 * Computes a file's MD5 as an uppercase hex string and returns an empty string when the file check
 * fails or any exception occurs.
 */
package app.util.ui;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Utils {
    private static String toHex(byte[] buffer) {
        char[] hex = new char[(buffer.length << 1)];
        int k = 0;
        for (int i = 0; i < buffer.length; i++) {
            char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
            // Each byte becomes two digits, high nibble first; masking with 15 drops the
            // sign-extended bits, so byte -85 gives "AB".
            hex[k++] = digits[(buffer[i] >>> 4) & 15];
            hex[k++] = digits[buffer[i] & 15];
        }
        return new String(hex);
    }

    public static String fileMd5(File file) {
        if (!com.xuexiang.xupdate.utils.b_2.m(file)) {
            return "";
        }
        InputStream is = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            is = com.xuexiang.xupdate.utils.b_2.i(file);
            byte[] buffer = new byte[8192];
            // Reads 8192-byte chunks until read returns -1, then returns the 32-character digest.
            while (true) {
                int len = is.read(buffer);
                if (len == -1) {
                    return toHex(md.digest());
                }
                md.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            com.xuexiang.xupdate.utils.b_2.a(is);
        }
    }
}
