/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, building the same key the
 * same way in both methods. encrypt draws a fresh 16-byte IV, puts it in front of the cipher text
 * and Base64-encodes the whole without line breaks; decrypt splits the first 16 bytes off as the
 * IV and decrypts the rest. Both methods catch every exception, print it and return null, so
 * callers must check for null.
 */
package com.fennelin.tmcplus.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesStringCipher {

    // result is the random IV followed by the cipher text, Base64 encoded
    public static String encrypt(String input) {
        String result;
        try {
            // AES works in 16-byte blocks, so CBC needs a 16-byte IV; a new random IV on each call
            // makes the same input encrypt differently every time.
            final byte[] iv = new byte[16];
            SecureRandom random;
            random = new SecureRandom();
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // This key must match the one in decrypt byte for byte, and AES accepts only 16, 24 or
            // 32 key bytes; any other length makes init throw, which ends in a null result.
            SecretKeySpec secretKeySpec = new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes("utf-8"), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            // PKCS5 padding rounds the input up to whole blocks: 5 input bytes give 16 bytes of
            // cipher text, and 16 input bytes give 32.
            byte[] cipherText = cipher.doFinal(input.getBytes("utf-8"));
            byte[] encryptedBytes = prependIv(iv, cipherText);
            result = Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Builds a new array holding iv and then src; a 16-byte IV and 32 bytes of cipher text give 48
     * bytes, with the cipher text starting at index 16.
     */
    private static byte[] prependIv(byte[] iv, byte[] src) {
        byte[] prependedIv = new byte[iv.length + src.length];
        for (int i = 0; i < prependedIv.length; i++) {
            if (i < iv.length) {
                prependedIv[i] = iv[i];
            } else {
                prependedIv[i] = src[i - iv.length];
            }
        }
        return prependedIv;
    }

    public static String decrypt(String input) {
        String result;
        try {
            byte[] encryptedBytes = Base64.decode(input, Base64.NO_WRAP);
            // With fewer than 16 decoded bytes, the next copyOfRange throws because its start is
            // past the end, so the method returns null.
            byte[] ivBytes = Arrays.copyOfRange(encryptedBytes, 0, 16);
            byte[] cipherBytes = Arrays.copyOfRange(encryptedBytes, ivBytes.length, encryptedBytes.length);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec secretKeySpec = new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY_000".getBytes("utf-8"), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
            byte[] decryptedBytes = cipher.doFinal(cipherBytes);
            result = new String(decryptedBytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }
}
