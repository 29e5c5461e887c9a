/*
 * Symmetric AES in ECB mode with PKCS5 padding under one fixed key, using Base64 without line
 * breaks as the text form of the ciphertext.
 */
package com.xy.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// The data that the game's server answers: Base64 of AES with the app's key
public class AES {
    private static final String KEY = "lxdzzzcwxc_mi_16";

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
        return cipher;
    }

    public static String encode(String data) throws Exception {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decode(String data) throws Exception {
        // Bad Base64 or bad padding throws; AdReqUtils.getPlatform catches and logs it.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }
}
