/*
 * Backs a list of groups, one row per EMGroup showing its name. updateLv replaces the data held by
 * BaseListAdapter through clearAll and addALL and then refreshes. getView reuses the recycled row
 * and looks its TextView up on each bind.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.hyphenate.chat.EMGroup;

import java.util.List;

/**
 * 群聊列表: 每行一个群名
 */
public class GroupListAdapter extends BaseListAdapter<EMGroup> {

    public GroupListAdapter(Context context) {
        super(context);
    }

    /**
     * 用新的群列表替换当前内容
     */
    public void updateLv(List<EMGroup> groups) {
        // Clearing first makes each call a full replacement instead of an append to the groups
        // already shown.
        clearAll();
        addALL(groups);
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutId(), parent, false);
        }
        TextView groupName = (TextView) convertView.findViewById(R.id.tv_group_list_name);
        groupName.setText(getItem(position).getGroupName());
        return convertView;
    }
}
