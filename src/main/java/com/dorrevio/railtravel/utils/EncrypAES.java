/*
 * AES encryption for locally stored passwords and user data. EncryptorString draws a fresh random
 * 16-byte IV for each call, encrypts the UTF-8 text in CBC mode and returns Base64 of the IV
 * followed by the ciphertext. DecryptorString splits that layout apart again with the same
 * built-in key. Both methods must agree on the 16-byte IV prefix and on the NO_WRAP Base64 flag.
 */
package com.dorrevio.railtravel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密（保存在本地的密码和用户信息）。
 * 密文为Base64文本：16字节随机IV + AES/CBC/PKCS5Padding密文。
 */
public class EncrypAES {
    private static final byte[] KEY = "rT7#kP2m9Qx!vW4z".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private final SecretKeySpec key = new SecretKeySpec(KEY, "AES");

    public String EncryptorString(String str) {
        try {
            byte[] iv = new byte[16];
            // Because the IV is new on every call, encrypting the same text twice gives different
            // output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            // NO_WRAP keeps the result on one line and matches the flag used when decoding.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Checked crypto errors come back as an unchecked exception, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解密；不是本类生成的密文时返回空串
     */
    public String DecryptorString(String str) {
        try {
            byte[] in = Base64.decode(str, Base64.NO_WRAP);
            // The first 16 bytes are the IV and at least one cipher block must follow, so shorter
            // input returns an empty result without decrypting.
            if (in.length <= 16) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
