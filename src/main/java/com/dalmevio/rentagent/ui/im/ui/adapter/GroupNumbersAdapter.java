/*
 * Draws group members in a grid and routes taps. Rows whose user_uid is "addUser" or "removeUser"
 * are placeholder entries that show an icon instead of a member. Tapping a placeholder opens
 * contact selection with the real members taken from getMembers, while tapping a member opens the
 * agent card. isGroupOwner is fixed at construction and decides whether the remove tile does
 * anything. adminImAccount is set later and keeps the current user out of the removable list.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.adapter.BaseListAdapter;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员宫格: 头像和姓名; 末尾的 "addUser" / "removeUser" 两格用于添加和移除成员 (请求码151, 结果1 / 4)
 * 列表由页面持有并修改, 之后调用 notifyDataSetChanged
 */
public class GroupNumbersAdapter extends BaseListAdapter<UserEntity> {

    /**
     * When false, a tap on the remove tile does nothing.
     */
    private boolean isGroupOwner;
    /**
     * Null until setAdminImAccount is called; while null no member is excluded from removal,
     * because an account never equals null.
     */
    private String adminImAccount;
    private DisplayImageOptions options;

    public GroupNumbersAdapter(Context context, List<UserEntity> list, boolean isGroupOwner) {
        super(context, list);
        this.isGroupOwner = isGroupOwner;
        options = ImageLoaderUtils.getInstance().getIMClientHeadOptions();
    }

    /**
     * 当前用户的账号, 移除成员时不列出自己
     */
    public void setAdminImAccount(String adminImAccount) {
        this.adminImAccount = adminImAccount;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_group_number;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(getLayoutId(), parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_group_number_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_group_number_name);

        final UserEntity userEntity = getItem(position);
        // Placeholder rows are recognised by user_uid alone. Each branch sets both the avatar and
        // the name, so a recycled cell never keeps the previous member's picture or text.
        if ("addUser".equals(userEntity.getUser_uid())) {
            avatar.setImageResource(R.drawable.group_number_add);
            name.setText("");
        } else if ("removeUser".equals(userEntity.getUser_uid())) {
            avatar.setImageResource(R.drawable.group_number_remove);
            name.setText("");
        } else {
            ImageLoader.getInstance().displayImage(userEntity.getUser_avatar(), avatar, options);
            name.setText(userEntity.getUser_name());
        }
        // A new listener is set on every bind, so the captured userEntity matches the current
        // position after the cell is recycled.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("addUser".equals(userEntity.getUser_uid())) {
                    // 已在群里的成员不可再选
                    NavigateManager.gotoSelectContacts((Activity) mContext, getMembers(false));
                } else if ("removeUser".equals(userEntity.getUser_uid())) {
                    // Only the group owner can open the removal picker; it receives an empty first
                    // list and result code 4.
                    if (isGroupOwner) {
                        // 只能从群成员 (不含自己) 中选择, 结果码4
                        NavigateManager.gotoSelectContacts((Activity) mContext, null, getMembers(true), 4);
                    }
                } else {
                    // Any ordinary member cell opens that member's agent card.
                    NavigateManager.gotoAgentDetail(mContext, userEntity);
                }
            }
        });
        return convertView;
    }

    /**
     * 群成员 (不含末尾的加减两格); withoutAdmin 时也不含当前用户
     */
    private List<UserEntity> getMembers(boolean withoutAdmin) {
        // Example: for the list [A, me, B, addUser, removeUser] with adminImAccount "me", false
        // gives [A, me, B] and true gives [A, B].
        List<UserEntity> members = new ArrayList<UserEntity>();
        for (UserEntity item : mList) {
            if ("addUser".equals(item.getUser_uid()) || "removeUser".equals(item.getUser_uid())) {
                continue;
            }
            // The null check on the member's account lets members without an IM account stay in
            // the list instead of failing in equals.
            if (withoutAdmin && item.getIm_account() != null && item.getIm_account().equals(adminImAccount)) {
                continue;
            }
            members.add(item);
        }
        return members;
    }
}
