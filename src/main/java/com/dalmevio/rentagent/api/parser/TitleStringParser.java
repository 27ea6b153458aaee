/*
 * Returns as a raw string either the field named by the title inside the envelope's data, or the
 * whole data text when the title is null or empty.
 */
package com.dalmevio.rentagent.api.parser;

import com.dalmevio.rentagent.util.exception.DalmevioJSONException;

public class TitleStringParser extends AbstractJSONParser<String> {

    private String mTitle;

    public TitleStringParser(String title) {
        mTitle = title;
    }

    @Override
    protected String parseInner(String content) throws org.json.JSONException, DalmevioJSONException {
        // No conversion: in list parsing, each array element comes back as its string form.
        return content;
    }

    @Override
    protected String getTitle() {
        return mTitle;
    }
}
