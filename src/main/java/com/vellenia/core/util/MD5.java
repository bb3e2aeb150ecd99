/*
 * Each of the 16 digest bytes becomes two hex digits, high nibble first, and leading zeros are
 * kept.
 */
package com.vellenia.core.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a string's UTF-8 bytes.
 */
public final class MD5 {

    /**
     * Returns the digest as 32 lower-case hex digits.
     */
    public static String crypt(String str) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xf after the shift drops the sign bits of a negative byte, so each
                // nibble is 0..15: byte -1 (0xff) gives "f" and "f".
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both checked exceptions are rethrown unchecked, since every Java platform must
            // provide MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
