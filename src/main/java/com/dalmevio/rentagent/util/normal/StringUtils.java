/*
 * Network-side string helpers: one drains a byte stream into a String, the other forwards hashing
 * to the common MD5 helper.
 */
package com.dalmevio.rentagent.util.normal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 字符串工具（网络层使用）
 */
public class StringUtils {

    /**
     * 按 UTF-8 读完整个流；读取出错时返回已读到的部分。流由调用者关闭。
     */
    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            // Decoding is fixed to UTF-8 rather than the platform default, and the reader wrapping
            // the caller's stream is left open here.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                sb.append(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 32 位小写十六进制 MD5
     */
    public static String md5(String str) {
        return com.dalmevio.rentagent.util.common.StringUtils.md5(str);
    }
}
