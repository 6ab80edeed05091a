/*
 * Computes an MD5 digest of the given bytes and returns it as lowercase hexadecimal text.
 */
package com.jalnorio.teacher_rating_system.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文本工具类
 */
public class MyTextUtils {

    /**
     * Each index is a 4-bit value from 0 to 15, so every digest byte maps to two of these
     * characters.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * MD5 摘要，转成32位小写十六进制字符串（登录和重置密码时加密密码）
     */
    public static String secretMd5HexStr(byte[] bytes) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // An MD5 digest is 16 bytes long, which gives 32 characters.
        char[] chars = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // Shifting a negative byte sign-extends it, so the mask keeps only the high nibble.
            // For example, byte 0xAB (-85) gives 0xA, which is 'a', and its low nibble 0xB gives
            // 'b'.
            chars[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[digest[i] & 0x0f];
        }
        return new String(chars);
    }
}
