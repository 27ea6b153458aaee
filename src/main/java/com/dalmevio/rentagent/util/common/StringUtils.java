/*
 * Hashes strings with MD5 and renders the digest as lower-case hex.
 */
package com.dalmevio.rentagent.util.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // The high nibble is written first, then the low nibble. Byte 0xAB gives 10 → 'a'
                // and 11 → 'b'. The & 0xf discards the sign bits that >> copies in for negative
                // bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Failures of the digest or the encoding lookup are rethrown unchecked.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
