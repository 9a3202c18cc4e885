package com.torleria.forest.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the "res" field of the login, register, user-info, member-info and bill replies.
 * <p>
 * Scheme (the server encrypts the same way): AES/ECB/PKCS5Padding; key = the UTF-8 bytes of the
 * key text, used as they are when 16, 24 or 32 bytes long, otherwise zero-padded (0x00) on the
 * right up to the next of 16/24/32 bytes (cut to 32 when longer); ciphertext = standard Base64
 * (with '=' padding) of the encrypted bytes; plaintext = UTF-8 text (a JSON object).
 */
public class AESUtils {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * A null key throws NullPointerException; bad Base64 or a padding mismatch throws too, and
     * nothing is caught here.
     */
    public static String Decrypt(String cipherText, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // ECB takes no IV; changing mode or padding makes every reply fail to decrypt.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes(key), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static byte[] keyBytes(String key) {
        byte[] bytes = key.getBytes(StandardCharsets.UTF_8);
        // E.g. a 10-byte key is padded to 16, a 20-byte key to 24 and a 30-byte key to 32; a
        // 40-byte key is cut to 32 by copyOf.
        int length = bytes.length <= 16 ? 16 : bytes.length <= 24 ? 24 : 32;
        return bytes.length == length ? bytes : Arrays.copyOf(bytes, length);
    }
}
