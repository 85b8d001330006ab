/*
 * Turns a password into a fixed 32-character hex digest before it leaves the device. The same
 * input always gives the same output, so the receiver can only compare digests. Both caught
 * exceptions are rethrown unchecked because the Java platform guarantees MD5 and UTF-8 are
 * present.
 */
package com.lorrovia.jihustore.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码摘要工具类
 */
public class AESUtil {

    /**
     * Hashes a password before it is sent: the 32-character lower-case hex MD5 of its UTF-8
     * bytes. A null input is hashed as the empty string.
     */
    public static String toMD5(String text) {
        if (text == null) {
            text = "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, which prints as ff.
                // The %02x format pads 10 to 0a, so each byte always takes two characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
