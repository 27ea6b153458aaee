/*
 * Shows shared-location messages in the chat list. getView inflates or recycles a
 * chat_item_location row, then setHolderValue parses the message into an IMLocationEntity, writes
 * its address, toggles the failure marker and passes the row to dealWithConvertView.
 * performClickContent starts ShowLocationPageActivity with the coordinates, and
 * performClickFailure asks mControl to resend. reSendImMessageCallBack can then refresh a
 * ChatActivity host.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMLocationEntity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity;
import com.dalmevio.rentagent.ui.im.ui.activity.ShowLocationPageActivity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.base.IMBaseChatAdapter;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder;
import com.dalmevio.rentagent.ui.im.util.IMMessageParse;
import com.hyphenate.chat.EMMessage;

public class IMChatLocationAdapter extends IMBaseChatAdapter {
    /**
     * Holder of the row being filled; getView assigns it before setHolderValue reads it.
     */
    private ViewHolder viewHolder;
    private UserEntity userEntity;

    public IMChatLocationAdapter(Activity context, UserEntity userEntity) {
        super(context);
        this.userEntity = userEntity;
    }

    @Override
    protected void performClickContent(EMMessage entity) {
        //导航到这个位置
        IMLocationEntity locationMsg = (IMLocationEntity) IMMessageParse.getInstance().parseMessage(entity);
        // The address travels under the nickname key, and location_type is fixed at 5 for every
        // message.
        Intent intent = new Intent(mContext, ShowLocationPageActivity.class);
        intent.putExtra("location_type", 5);
        intent.putExtra("nickname", locationMsg.getAddress());

        intent.putExtra("lat", locationMsg.getLat());
        intent.putExtra("lon", locationMsg.getLon());

        mContext.startActivity(intent);
    }

    @Override
    protected void performClickFailure(EMMessage entity) {
        mControl.reSendImMessage(entity);

    }

    /**
     * Does nothing unless the context is a ChatActivity.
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
            convertView = mInflater.inflate(R.layout.chat_item_location, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Here the view comes before the message in the arguments, unlike the other chat adapters'
        // setHolderValue.
        setHolderValue(position, convertView, entity);
        return convertView;
    }

    private void setHolderValue(int position, View convertView, EMMessage entity) {
        // The cast assumes IMMessageParse returns an IMLocationEntity for every message given to
        // this adapter.
        IMLocationEntity locationEntity = (IMLocationEntity) IMMessageParse.getInstance().parseMessage(entity);
        // Only the address is written, and the failure marker is reset both ways because rows are
        // recycled.
        viewHolder.mShareAddress.setText(locationEntity.getAddress());
        viewHolder.tvAddUserHint.setVisibility(View.GONE);
        if (entity.status() == EMMessage.Status.FAIL) {
            viewHolder.mFailure.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFailure.setVisibility(View.GONE);
        }

        dealWithConvertView(position, entity, convertView);
    }

    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.share_name)
        TextView mShareName;
        @Bind(R.id.share_address)
        TextView mShareAddress;
        @Bind(R.id.tv_add_user_hint)
        TextView tvAddUserHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
