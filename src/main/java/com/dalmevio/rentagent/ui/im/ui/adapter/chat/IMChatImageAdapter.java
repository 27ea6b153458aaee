/*
 * Shows image messages in the chat list and handles actions on them. getView inflates or recycles
 * a chat_item_image row and records its holder in the viewHolder field. setHolderValue then loads
 * the picture, sets the failure and progress markers and calls the base dealWithConvertView.
 * performClickContent passes a one-entry NavPreviewImage to NavigateManager, performClickFailure
 * asks mControl to resend, and reSendImMessageCallBack refreshes a ChatActivity host afterwards.
 * For both display and preview the remote URL wins over the local path.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.NavPreviewImage;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMImageEntity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.base.IMBaseChatAdapter;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder;
import com.dalmevio.rentagent.ui.im.util.IMMessageParse;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class IMChatImageAdapter extends IMBaseChatAdapter {
    /**
     * Set by getView just before setHolderValue uses it; it refers to whichever row was bound
     * last.
     */
    private ViewHolder viewHolder;
    private UserEntity userEntity;

    public IMChatImageAdapter(Activity context, UserEntity userEntity) {
        super(context);
        this.userEntity = userEntity;
    }

    @Override
    protected void performClickContent(EMMessage entity) {
        // Builds a preview of a single image with deletion off, starting at index 0, which is the
        // only entry added below.
        NavPreviewImage previewHouseImage = new NavPreviewImage();
        previewHouseImage.setShowDelete(false);
        previewHouseImage.setTitle("图片预览");
        previewHouseImage.setPosition(0);
        IMImageEntity imageEntity = (IMImageEntity) IMMessageParse.getInstance().parseMessage(entity);
        ArrayList<String> dateArrayList = new ArrayList<>();
        String imageUrl;
        // Prefers the remote URL and falls back to the local path when the remote one is null or
        // empty.
        if (!IsNullOrEmpty.isEmpty(imageEntity.getUrlRemote())) {
            imageUrl = imageEntity.getUrlRemote();
        } else {
            imageUrl = imageEntity.getUrlLocal();
        }
        dateArrayList.add(imageUrl);
        previewHouseImage.setData(dateArrayList);
        NavigateManager.goToPreviewHouseImage((Activity) mContext, previewHouseImage, 0);
    }

    @Override
    protected void performClickFailure(EMMessage entity) {
        mControl.reSendImMessage(entity);
    }

    /**
     * Refreshes the chat screen only when the adapter's context is a ChatActivity; from any other
     * host it does nothing.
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
            convertView = mInflater.inflate(R.layout.chat_item_image, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolderValue(position, entity, convertView);
        return convertView;
    }

    private void setHolderValue(int position, EMMessage entity, View convertView) {
        IMImageEntity imageEntity = (IMImageEntity) IMMessageParse.getInstance().parseMessage(entity);
        if (!IsNullOrEmpty.isEmpty(imageEntity.getUrlRemote())) {
            ImageLoader.getInstance().displayImage(imageEntity.getUrlRemote(), viewHolder.mImageView, optionMsgImage);
        } else {
            ImageLoader.getInstance().displayImage("file://" + imageEntity.getUrlLocal(), viewHolder.mImageView, optionMsgImage);
        }
        // Rows are recycled, so the failure marker is set both ways; otherwise a failed message's
        // marker could show on a later row.
        if (entity.status() == EMMessage.Status.FAIL) {
            viewHolder.mFailure.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFailure.setVisibility(View.GONE);
        }

        if (entity.status() == EMMessage.Status.INPROGRESS) {
            viewHolder.mPbSend.setVisibility(View.GONE);
        } else {
            viewHolder.mPbSend.setVisibility(View.GONE);
        }
        // The hint text is never shown for image rows.
        viewHolder.tvAddUserHint.setVisibility(View.GONE);
        dealWithConvertView(position, entity, convertView);
    }

    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.image_view)
        ImageView mImageView;
        @Bind(R.id.tv_add_user_hint)
        TextView tvAddUserHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
