/*
 * Static shortcuts over fastjson's JSON class for parsing an object, parsing a list, and writing
 * any object back to a JSON string.
 */
package com.dalmevio.rentagent.util.app;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 与实体之间的转换（fastjson）
 */
public class JsonConvertUtil {

    public static <T> T convert2T(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> convert2ListT(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String convert2Str(Object object) {
        return JSON.toJSONString(object);
    }
}
