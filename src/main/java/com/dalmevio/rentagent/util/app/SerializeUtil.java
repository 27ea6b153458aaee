package com.dalmevio.rentagent.util.app;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象序列化工具：Java 序列化后的字节以 Base64 文本保存，便于放进 SharedPreferences。
 */
public class SerializeUtil {

    public static String serialize(Object object) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteStream);
        out.writeObject(object);
        out.close();
        return Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);
    }

    public static Object deSerialization(String str) throws IOException, ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = Base64.decode(str, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
