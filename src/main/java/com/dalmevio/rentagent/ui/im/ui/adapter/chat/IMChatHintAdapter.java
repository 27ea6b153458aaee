/*
 * Shows a chat message as a hint line: getView inflates or recycles a chat_item_hint row, then
 * setHolderValue parses the EMMessage into an IMHintEntity, shows its tips and hands the row to
 * the base class's dealWithConvertView. The holder of the row being filled is kept in the
 * viewHolder field, so getView must assign it before setHolderValue reads it. performClickContent
 * and performClickFailure are empty, so this row type reacts to neither.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMHintEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.base.IMBaseChatAdapter;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder;
import com.dalmevio.rentagent.ui.im.util.IMMessageParse;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.hyphenate.chat.EMMessage;

public class IMChatHintAdapter extends IMBaseChatAdapter {

    /**
     * Holder of the row currently being filled; each getView call overwrites it, so it is only
     * valid during that call.
     */
    private ViewHolder viewHolder;
    private UserEntity userEntity;

    public IMChatHintAdapter(Activity context, UserEntity userEntity) {
        super(context);
        this.userEntity = userEntity;
    }

    @Override
    protected void performClickContent(EMMessage entity) {
    }

    @Override
    protected void performClickFailure(EMMessage entity) {

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage entity = getItem(position);
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.chat_item_hint, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolderValue(position, entity, convertView);
        return convertView;
    }

    private void setHolderValue(int position, EMMessage entity, View convertView) {
        // The cast assumes IMMessageParse returns an IMHintEntity for every message handed to this
        // adapter.
        IMHintEntity imHintEntity = (IMHintEntity) IMMessageParse.getInstance().parseMessage(entity);
        // Empty tips hide the text view, so a recycled row's old text is not left on screen.
        if (IsNullOrEmpty.isEmpty(imHintEntity.getHintTips())) {
            viewHolder.tvAddUserHint.setVisibility(View.GONE);
        } else {
            viewHolder.tvAddUserHint.setVisibility(View.VISIBLE);
            viewHolder.tvAddUserHint.setText(imHintEntity.getHintTips());
        }
        // The content block is hidden for every hint row, whatever the tips hold.
        viewHolder.rlAllContent.setVisibility(View.GONE);
        dealWithConvertView(position, entity, convertView);
    }

    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.all_content)
        RelativeLayout rlAllContent;
        @Bind(R.id.tv_add_user_hint)
        TextView tvAddUserHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
