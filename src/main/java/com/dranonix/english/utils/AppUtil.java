/*
 * Hashing helper: md5Decode32 digests the string's UTF-8 bytes and writes each of the 16 digest
 * bytes as two hex digits.
 */
package com.dranonix.english.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 通用工具
 */
public class AppUtil {

    /** MD5 of the UTF-8 bytes as 32 lowercase hex digits. */
    public static String md5Decode32(String content) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            // %02x keeps leading zeros and treats a Byte as unsigned, so 0x0a becomes "0a" and -1
            // becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
