/*
 * Hashes a string with MD5 and gives back a fixed-width lower-case hex text.
 */
package com.obraren.jsht.utils;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String getMD5String(String s) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
        // The signum 1 makes the digest positive, and %032x pads leading zeros, so a digest whose
        // first byte is 0x00 still gives 32 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
