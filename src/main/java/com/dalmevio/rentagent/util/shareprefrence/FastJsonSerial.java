/*
 * Adapts fastjson to Esperandro's Serializer, so preference implementations store objects as JSON
 * text and rebuild them by class.
 */
package com.dalmevio.rentagent.util.shareprefrence;

import com.alibaba.fastjson.JSON;

import de.devland.esperandro.serialization.Serializer;

/**
 * Esperandro 的对象序列化器：对象与 JSON 文本互转（fastjson）。App.onCreate 中设置。
 */
public class FastJsonSerial implements Serializer {

    @Override
    public String serialize(Object object) {
        return JSON.toJSONString(object);
    }

    @Override
    public <T> T deserialize(String serializedObject, Class<T> clazz) {
        // An absent preference is read as null; returning null keeps the getter's result unset
        // instead of parsing.
        if (serializedObject == null) {
            return null;
        }
        return JSON.parseObject(serializedObject, clazz);
    }
}
