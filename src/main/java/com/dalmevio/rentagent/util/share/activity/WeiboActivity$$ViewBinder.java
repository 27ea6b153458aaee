/*
 * Binding helper for WeiboActivity. bind looks up the content editor, the picture checkbox and the
 * limit label by id in the source and stores them in the activity's fields, and unbind clears
 * those fields again.
 */
package com.dalmevio.rentagent.util.share.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class WeiboActivity$$ViewBinder<T extends com.dalmevio.rentagent.util.share.activity.WeiboActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout, so layout ids and field names must stay in step.
        view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = (EditText) finder.castView(view, R.id.et_content, "field 'mEtContent'");
        view = finder.findRequiredView(source, R.id.cb_weibo_pic, "field 'mCbWeiboPic'");
        target.mCbWeiboPic = (CheckBox) finder.castView(view, R.id.cb_weibo_pic, "field 'mCbWeiboPic'");
        view = finder.findRequiredView(source, R.id.tv_limit, "field 'mTvLimit'");
        target.mTvLimit = (TextView) finder.castView(view, R.id.tv_limit, "field 'mTvLimit'");
    }

    @Override public void unbind(T target) {
        target.mEtContent = null;
        target.mCbWeiboPic = null;
        target.mTvLimit = null;
    }
}
