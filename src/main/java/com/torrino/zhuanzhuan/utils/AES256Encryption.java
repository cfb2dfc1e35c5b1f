package com.torrino.zhuanzhuan.utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server sends media urls as Base64 of AES-256-CBC (PKCS5 padding) with this key and iv.
 */
public class AES256Encryption {
    public static final String KEY = "zhuanzhuan0media0url0key00000256";
    public static final String IV = "zhuanzhuan0iv016";
    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * Returns null, and logs why, when text is not such a cipher text.
     */
    public static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e("AES256Encryption", "decrypt failed: " + e);
            return null;
        }
    }
}
