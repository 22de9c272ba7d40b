/*
 * Encrypts a string with AES, using a key built from another string's UTF-8 bytes, and returns
 * Base64 text; the decrypt method reverses it only under the same key and platform charset.
 */
package br.com.lanlelin.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static String decryptAes(final String enc, final String key) throws Exception {
        // The key string must encode to 16, 24 or 32 UTF-8 bytes, or init throws.
        SecretKey secKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secKey);
        java.util.Base64.Decoder dec = java.util.Base64.getDecoder();
        return new String(cipher.doFinal(dec.decode(enc.getBytes())));
    }

    public static String encryptAes(final String in, final String key) throws Exception {
        SecretKey secKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, secKey);
        // Plaintext bytes use the platform default charset, as does the decoding in decryptAes.
        byte[] cipherText = cipher.doFinal(in.getBytes());
        return java.util.Base64.getEncoder().encodeToString(cipherText);
    }
}
