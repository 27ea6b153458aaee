package com.dalmevio.rentagent.ui.home.ui.adapter.mse;

import android.app.Activity;

import java.util.List;

/**
 * Fields a typed keyword can be searched in: one row per field, shown as "field：keyword".
 */
public class FuzzyQueryAdapter extends TextRowAdapter<String> {
    private String keyword;

    public FuzzyQueryAdapter(Activity mContext, List<String> fields, String keyword) {
        super(mContext, fields);
        // The keyword is fixed at construction, so a new keyword needs a new adapter.
        this.keyword = keyword;
    }

    @Override
    protected CharSequence getText(String field) {
        // A full-width colon joins the field and the keyword, e.g. "Name：abc".
        return field + "：" + keyword;
    }
}
