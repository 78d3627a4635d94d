package com.jalvinex.sf.common.util;

import java.security.SecureRandom;

/**
 * Generates unguessable tokens (one-time login tokens and the like).
 */
public class TokenGenerator {

    private static final SecureRandom smRandom = new SecureRandom();

    private TokenGenerator() {
    }

    /**
     * @return a new token: 32 hexadecimal digits (128 random bits)
     */
    public static String generateTokenString() {
        byte[] bytes = new byte[16];
        smRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(Character.forDigit((bytes[i] >> 4) & 0xf, 16)).append(Character.forDigit(bytes[i] & 0xf, 16));
        }
        return sb.toString();
    }
}
