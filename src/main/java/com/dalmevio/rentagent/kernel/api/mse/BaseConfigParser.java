/*
 * Turns a JSON string into a BaseConfigEntity by passing it to fastjson inside the parseInner hook
 * of AbstractJSONParser, and supplies no title.
 */
package com.dalmevio.rentagent.kernel.api.mse;

import com.alibaba.fastjson.JSON;
import com.dalmevio.rentagent.api.parser.AbstractJSONParser;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseConfigEntity;
import com.dalmevio.rentagent.util.exception.DalmevioJSONException;

import org.json.JSONException;

public class BaseConfigParser extends AbstractJSONParser<BaseConfigEntity> {

    @Override
    protected BaseConfigEntity parseInner(String jsonString)
            throws JSONException, DalmevioJSONException {
        // fastjson maps the JSON fields by name onto BaseConfigEntity.
        return JSON.parseObject(jsonString, BaseConfigEntity.class);
    }

    @Override
    protected String getTitle() {

        return null;
    }

}
