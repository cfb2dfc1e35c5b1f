package com.torrino.zhuanzhuan.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server sends media urls as Base64 of AES-256-CBC (PKCS5 padding) with this key and iv.
 */
public class AES256Encryption {
    /**
     * The key must be 32 bytes in UTF-8 for AES-256, and the iv 16 bytes, the AES block size.
     */
    private static final String KEY = "zhuanzhuan0media0url0key00000256";
    private static final String IV = "zhuanzhuan0iv016";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * A cipher with this key and iv, for Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     */
    public static Cipher cipher(int mode) throws GeneralSecurityException {
        // A new Cipher on each call, because a Cipher keeps state between calls and cannot be
        // shared across threads.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * Returns null, and logs why, when text is not such a cipher text.
     */
    public static String decrypt(String text) {
        try {
            // Base64.DEFAULT accepts line breaks in text. Catching Exception also turns bad
            // Base64, bad padding and a null text into null.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AES256Encryption", "decrypt failed: " + e);
            return null;
        }
    }
}
