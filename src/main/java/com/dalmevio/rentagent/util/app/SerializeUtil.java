/*
 * Turns an object into a URL-encoded text string and back again.
 */
package com.dalmevio.rentagent.util.app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 对象序列化工具：Java 序列化后的字节按 ISO-8859-1 转成文本再 URL 编码，便于放进 SharedPreferences
 * （与 UserSelectActivity 自带的序列化格式一致）。
 */
public class SerializeUtil {

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteStream);
        out.writeObject(object);
        out.close();
        // ISO-8859-1 maps each byte 0–255 to exactly one char, so the bytes survive the trip
        // through a String. URLEncoder then makes the text ASCII-only.
        return URLEncoder.encode(byteStream.toString("ISO-8859-1"), "UTF-8");
    }

    public static Object deSerialization(String str) throws IOException, ClassNotFoundException {
        // The decoding undoes serialize step by step in reverse: first URL-decode, then turn the
        // chars back into the same bytes with ISO-8859-1.
        byte[] bytes = URLDecoder.decode(str, "UTF-8").getBytes("ISO-8859-1");
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
