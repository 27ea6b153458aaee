/*
 * Renders conversation rows from a list of EMConversation that the caller supplies and later
 * replaces through refreshView. For each row getView picks the title and avatar by kind: a group
 * by its EMGroup, the official account by the app's official user, and any other account through
 * the local user lookup, falling back to the raw account. The last message gives the digest, via
 * getDigest, and the relative time. The unread badge is capped at "99+". Row views are cached in a
 * ViewHolder stored as the view's tag.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.util.KFExpressionUtil;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.FormatUtil;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: 头像、名称、最后一条消息的摘要与时间、未读数
 */
public class IMConversationListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty so getCount works when the constructor receives null. A non-null list is kept
     * by reference, so the caller's later changes appear on the next notify.
     */
    private List<EMConversation> list = new ArrayList<EMConversation>();
    private DisplayImageOptions options;

    public IMConversationListAdapter(Context context, List<EMConversation> list) {
        this.mContext = context;
        if (list != null) {
            this.list = list;
        }
        options = ImageLoaderUtils.getInstance().getIMClientHeadOptions();
    }

    public void refreshView(List<EMConversation> list) {
        // A null list is turned into an empty one, so the adapter then shows no rows instead of
        // failing in getCount.
        this.list = list != null ? list : new ArrayList<EMConversation>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_im_conversation, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_conversation_avatar);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_conversation_name);
            viewHolder.digest = (TextView) convertView.findViewById(R.id.tv_conversation_digest);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_conversation_time);
            viewHolder.unread = (TextView) convertView.findViewById(R.id.tv_conversation_unread);
            // The holder is stored as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EMConversation conversation = list.get(position);
        // This value is used as the group id for group chats and as the IM account for all other
        // chats.
        String imAccount = conversation.getUserName();

        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            // When the group is not found, its id is shown as the name.
            EMGroup group = EMClient.getInstance().groupManager().getGroup(imAccount);
            viewHolder.name.setText(group != null ? group.getGroupName() : imAccount);
            viewHolder.avatar.setImageResource(R.drawable.im_screens_group_head);
        } else if ("meiliwu_service".equals(imAccount)) {
            // The official service account always shows the app's official user name and a fixed
            // avatar, whatever the user lookup holds.
            viewHolder.name.setText(App.getOffcialUserEntity().getUser_name());
            viewHolder.avatar.setImageResource(R.drawable.official_head);
        } else {
            UserEntity userEntity = UserEntityUtil.getInstance().findUserByUserName(imAccount);
            if (userEntity != null) {
                viewHolder.name.setText(userEntity.getUser_name());
                ImageLoader.getInstance().displayImage(userEntity.getUser_avatar(), viewHolder.avatar, options);
            } else {
                viewHolder.name.setText(imAccount);
                // The default avatar is set explicitly, so a recycled row does not keep another
                // conversation's picture.
                viewHolder.avatar.setImageResource(R.drawable.default_head_im);
            }
        }

        EMMessage lastMessage = conversation.getLastMessage();
        if (lastMessage != null) {
            viewHolder.digest.setText(getDigest(lastMessage));
            viewHolder.time.setText(FormatUtil.friendly_time("" + lastMessage.getMsgTime(), mContext));
        } else {
            // Clearing both texts for a conversation without messages stops a recycled row from
            // showing stale content.
            viewHolder.digest.setText("");
            viewHolder.time.setText("");
        }

        int unreadCount = conversation.getUnreadMsgCount();
        if (unreadCount > 0) {
            viewHolder.unread.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99+": 100 becomes "99+", and 42 stays "42".
            viewHolder.unread.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
        } else {
            // GONE rather than INVISIBLE frees the badge's space when nothing is unread.
            viewHolder.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 消息摘要: 文本显示表情, 其它类型显示类型名
     */
    private CharSequence getDigest(EMMessage message) {
        // Any message type not listed here gives an empty digest.
        switch (message.getType()) {
            case TXT:
                // Text bodies are turned into a spannable with emoji images, so the digest shows
                // faces instead of their codes.
                return KFExpressionUtil.getEmojiSpannableString(mContext,
                        ((EMTextMessageBody) message.getBody()).getMessage());
            case IMAGE:
                return mContext.getString(R.string.string_im_images);
            case VOICE:
                return mContext.getString(R.string.string_im_voice);
            case LOCATION:
                return mContext.getString(R.string.string_im_location);
            default:
                return "";
        }
    }

    static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView digest;
        TextView time;
        TextView unread;
    }
}
