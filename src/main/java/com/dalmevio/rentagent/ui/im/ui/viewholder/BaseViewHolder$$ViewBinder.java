/*
 * Copies each of the fourteen views that BaseViewHolder declares out of an inflated layout into
 * the holder's fields, and clears them again on unbind. ButterKnife drives it: bind runs once per
 * holder with the root that holds the ids, and unbind undoes every assignment so the holder stops
 * referencing its views. The id list here and the field list in BaseViewHolder must stay in step.
 */
package com.dalmevio.rentagent.ui.im.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;

public class BaseViewHolder$$ViewBinder<T extends BaseViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_sendtime, "field 'mTvSendtime'");
        target.mTvSendtime = finder.castView(view, R.id.tv_sendtime, "field 'mTvSendtime'");
        view = (View) finder.findRequiredView(source, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
        target.tvAddUserHint = finder.castView(view, R.id.tv_add_user_hint, "field 'tvAddUserHint'");
        view = (View) finder.findRequiredView(source, R.id.iv_userhead, "field 'mIvUserhead'");
        target.mIvUserhead = finder.castView(view, R.id.iv_userhead, "field 'mIvUserhead'");
        view = (View) finder.findRequiredView(source, R.id.target_empty, "field 'mTargetEmpty'");
        // mTargetEmpty and mMeEmpty are declared as plain View, so the found view is assigned
        // without castView.
        target.mTargetEmpty = view;
        view = (View) finder.findRequiredView(source, R.id.ll_userhead, "field 'mLlUserhead'");
        target.mLlUserhead = finder.castView(view, R.id.ll_userhead, "field 'mLlUserhead'");
        view = (View) finder.findRequiredView(source, R.id.me_empty, "field 'mMeEmpty'");
        target.mMeEmpty = view;
        view = (View) finder.findRequiredView(source, R.id.iv_userhead_me, "field 'mIvUserheadMe'");
        target.mIvUserheadMe = finder.castView(view, R.id.iv_userhead_me, "field 'mIvUserheadMe'");
        view = (View) finder.findRequiredView(source, R.id.ll_userhead_me, "field 'mLlUserheadMe'");
        target.mLlUserheadMe = finder.castView(view, R.id.ll_userhead_me, "field 'mLlUserheadMe'");
        view = (View) finder.findRequiredView(source, R.id.rl_main_content, "field 'mRlMainContent'");
        target.mRlMainContent = finder.castView(view, R.id.rl_main_content, "field 'mRlMainContent'");
        view = (View) finder.findRequiredView(source, R.id.tv_extra, "field 'mTvExtra'");
        target.mTvExtra = finder.castView(view, R.id.tv_extra, "field 'mTvExtra'");
        view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
        view = (View) finder.findRequiredView(source, R.id.pb_send, "field 'mPbSend'");
        target.mPbSend = finder.castView(view, R.id.pb_send, "field 'mPbSend'");
        view = (View) finder.findRequiredView(source, R.id.failure, "field 'mFailure'");
        target.mFailure = finder.castView(view, R.id.failure, "field 'mFailure'");
        view = (View) finder.findRequiredView(source, R.id.tv_user_nick_name, "field 'tvUserNickName'");
        target.tvUserNickName = finder.castView(view, R.id.tv_user_nick_name, "field 'tvUserNickName'");
    }

    /**
     * Sets every field that bind assigned back to null; a field added to bind needs a matching
     * line here or the holder keeps holding that view.
     */
    @Override
    public void unbind(T target) {
        target.mTvSendtime = null;
        target.tvAddUserHint = null;
        target.mIvUserhead = null;
        target.mTargetEmpty = null;
        target.mLlUserhead = null;
        target.mMeEmpty = null;
        target.mIvUserheadMe = null;
        target.mLlUserheadMe = null;
        target.mRlMainContent = null;
        target.mTvExtra = null;
        target.mContentLayout = null;
        target.mPbSend = null;
        target.mFailure = null;
        target.tvUserNickName=null;
    }
}
