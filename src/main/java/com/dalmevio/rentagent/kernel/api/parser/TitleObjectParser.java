/*
 * Generic parser that turns a JSON string into an instance of whatever ParserEntity class it is
 * built with, using fastjson, and gives the base class an optional title.
 */
package com.dalmevio.rentagent.kernel.api.parser;

import com.alibaba.fastjson.JSON;
import com.dalmevio.rentagent.api.parser.AbstractJSONParser;
import com.dalmevio.rentagent.entity.appconfig.ParserEntity;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;

import org.json.JSONException;

/**
 * @ClassName: TitleObjectParser
 * @Description: 返回指定对象的解析器
 */
public class TitleObjectParser<T extends ParserEntity> extends
        AbstractJSONParser<T> {

    private String mTitle;

    private Class<T> mClazz;

    public TitleObjectParser(Class<T> clazz) {

        // Delegates with a null title, so getTitle returns null for parsers built this way.
        this(null, clazz);
    }

    public TitleObjectParser(String title, Class<T> clazz) {

        mTitle = title;
        mClazz = clazz;

    }

    @Override
    protected T parseInner(String jsonString) throws JSONException,
            DalmevioJSONException {

        // The stored Class object fixes the target type, which the generic parameter alone cannot
        // supply at runtime.
        return JSON.parseObject(jsonString, mClazz);
    }

    @Override
    protected String getTitle() {

        return mTitle;
    }

}
