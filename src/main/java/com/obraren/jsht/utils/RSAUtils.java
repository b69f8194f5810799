package com.obraren.jsht.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    /**
     * Public key of the key pair made for this project; the server holds the private key.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCLkd6FIr+IYrlcWaM1zfaj/NOdcDlPvRLocPIWJ3l8UGQ85pAa6AiqZTVhI5j1UehOPRBgYoBPVJANCz/5/KE1EPYzQdO+4CxlJNTLSgWKodCIXZVLBfAFY5VEEs+c7Uxwzt+x5oUhotiA/+l+4WvOrgNZEAQ47biyOIQRTgMCeQIDAQAB";

    /**
     * A 1024-bit key with PKCS1 padding encrypts at most 117 bytes a block.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * Encrypts block by block (RSA/ECB/PKCS1Padding) and joins the blocks' cipher texts.
     */
    public static byte[] encryptByPublicKey(byte[] data) throws Exception {
        // The key is parsed again on every call.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each doFinal ends one block and resets the cipher for the next. For example, 300 bytes
        // become blocks of 117, 117 and 66, giving 3 × 128 = 384 output bytes. Empty input gives
        // empty output.
        for (int offset = 0; offset < data.length; offset += MAX_ENCRYPT_BLOCK) {
            out.write(cipher.doFinal(data, offset, Math.min(MAX_ENCRYPT_BLOCK, data.length - offset)));
        }
        return out.toByteArray();
    }
}
