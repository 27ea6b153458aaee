/*
 * Connects ChatSingleDetailActivity's bound fields and click handlers to views found by id in the
 * given source, and clears those fields again on unbind. bind looks up each view through the
 * finder and casts it to the field's type. For the avatar, search, clear-record and create-group
 * views it also installs a listener that calls the matching activity method. Every lookup is a
 * required one, so a layout that lacks any of these ids makes bind fail instead of leaving a field
 * null.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalmevio.rentagent.R;

public class ChatSingleDetailActivity$$ViewBinder<T extends ChatSingleDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The quoted description is used only in the error raised when the id is missing or the
        // cast fails; it does not affect a successful bind.
        View llBackView = (View) finder.findRequiredView(source, R.id.ll_back, "field \'llBack\'");
        target.llBack = (LinearLayout) finder.castView(llBackView, R.id.ll_back, "field \'llBack\'");
        View tvTitleView = (View) finder.findRequiredView(source, R.id.tv_title, "field \'tvTitle\'");
        target.tvTitle = (TextView) finder.castView(tvTitleView, R.id.tv_title, "field \'tvTitle\'");
        View tvRightView = (View) finder.findRequiredView(source, R.id.tv_right, "field \'tvRight\'");
        target.tvRight = (TextView) finder.castView(tvRightView, R.id.tv_right, "field \'tvRight\'");
        // One lookup of the avatar view serves both the headAvatar field and the click target for
        // showContactProfile, so its description names both.
        View headAvatarView = (View) finder.findRequiredView(source, R.id.contact_avatar, "field \'headAvatar\' and method \'showContactProfile\'");
        target.headAvatar = (ImageView) finder.castView(headAvatarView, R.id.contact_avatar, "field \'headAvatar\'");
        // A debouncing listener ignores further clicks that arrive in quick succession, so a
        // double tap does not open the profile twice.
        headAvatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showContactProfile();
            }
        });
        View userNameView = (View) finder.findRequiredView(source, R.id.tv_user_name, "field \'userNameView\'");
        target.userNameView = (TextView) finder.castView(userNameView, R.id.tv_user_name, "field \'userNameView\'");
        // The search, clear and create-group views are looked up only to attach listeners; no
        // field holds them, so unbind has nothing to release for them.
        View searchChatContentView = (View) finder.findRequiredView(source, R.id.tv_search_chat_content, "method \'searchChatContent\'");
        searchChatContentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchChatContent();
            }
        });
        View clearChatRecordView = (View) finder.findRequiredView(source, R.id.tv_clear_chat_record, "method \'clearChatRecord\'");
        clearChatRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearChatRecord();
            }
        });
        View addAndCreateGroupView = (View) finder.findRequiredView(source, R.id.iv_create_group, "method \'addAndCreateGroup\'");
        addAndCreateGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAndCreateGroup();
            }
        });
    }

    /**
     * Only the five field references are nulled here; the click listeners set in bind stay
     * attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.headAvatar = null;
        target.userNameView = null;
    }
}
