/*
 * Shows plain text messages in the chat list. getView inflates or recycles a chat_item_text row
 * and keeps its holder in the viewHolder field. setHolderValue then converts the text through
 * KFExpressionUtil into a SpannableString, toggles the failure marker and calls
 * dealWithConvertView. performClickContent is empty, performClickFailure asks mControl to resend,
 * and reSendImMessageCallBack refreshes a ChatActivity host.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMTextEntity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.base.IMBaseChatAdapter;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder;
import com.dalmevio.rentagent.ui.im.util.IMMessageParse;
import com.dalmevio.rentagent.ui.im.util.KFExpressionUtil;
import com.dalmevio.rentagent.ui.im.widgets.AutoLinkTextView;
import com.hyphenate.chat.EMMessage;

public class IMChatTextAdapter extends IMBaseChatAdapter {
    /**
     * Valid only for the row being bound; getView sets it right before setHolderValue.
     */
    private ViewHolder viewHolder;
    private UserEntity userEntity;

    public IMChatTextAdapter(Activity context, UserEntity userEntity) {
        super(context);
        this.userEntity = userEntity;
    }

    @Override
    protected void performClickContent(EMMessage entity) {
    }

    @Override
    protected void performClickFailure(EMMessage entity) {
        mControl.reSendImMessage(entity);
    }

    /**
     * Does nothing when the host is not a ChatActivity.
     */
    public void reSendImMessageCallBack() {
        if (mContext instanceof ChatActivity) {
            ChatActivity chatActivity = (ChatActivity) mContext;
            chatActivity.updateCurrentVuew();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage entity = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.chat_item_text, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolderValue(position, entity, convertView);
        return convertView;
    }

    private void setHolderValue(int position, EMMessage entity, View convertView) {
        IMTextEntity imTextEntity= (IMTextEntity) IMMessageParse.getInstance().parseMessage(entity);
        // If conversion or setText throws, the trace is printed and the rest of the row is still
        // set up, while the text view keeps whatever it showed before.
        try {
            SpannableString ss = KFExpressionUtil.getChatEmojiSpannableString(mContext, imTextEntity.getText());
            viewHolder.mTvComment.setText(ss);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (entity.status() == EMMessage.Status.FAIL) {
            viewHolder.mFailure.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFailure.setVisibility(View.GONE);
        }
        // tvAddUserHint and mFailure are not declared in this ViewHolder, so they come from
        // BaseViewHolder; the hint is hidden for every text row.
        viewHolder.tvAddUserHint.setVisibility(View.GONE);
        dealWithConvertView(position, entity, convertView);
    }

    static class ViewHolder extends BaseViewHolder{
        @Bind(R.id.tv_comment)
        AutoLinkTextView mTvComment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
