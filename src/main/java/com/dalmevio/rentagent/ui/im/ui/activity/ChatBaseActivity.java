/*
 * Base chat screen that binds its views in onCreate and runs a group creation flow made of several
 * steps that pass through mControl callbacks. createNewGroup stores the selected users and asks
 * mControl to create the group. onGroupCreated stores the returned group, reloads groups and
 * conversations in the Hyphenate client and sends the invitation notice.
 * sendAddGroupMessageCallBack then opens the group once it is known locally, fetching it from the
 * server first when needed. selectedUsers and groupEntity carry state between these steps, so the
 * callbacks must arrive in this order.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.kernel.control.ImControl;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupEntity;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class ChatBaseActivity extends BaseActivity<ImControl> {
    protected InputMethodManager inputMethodManager;


    private GroupEntity groupEntity;
    private List<UserEntity> selectedUsers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because the binder looks up every view
        // in the inflated layout.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 创建新的群组
     */
   protected void createNewGroup(Intent data) {
        try {
            // An empty selection leaves userAccounts empty, and the later substring(0, -1) then
            // throws StringIndexOutOfBoundsException, which this catch does not handle.
            selectedUsers = (List<UserEntity>) data.getSerializableExtra("SelectedUsers");
            StringBuffer groupNameSb = new StringBuffer();
            StringBuffer userAccounts = new StringBuffer();
            for (UserEntity userEntity : selectedUsers) {
                groupNameSb.append(userEntity.getUser_name()).append(",");
                userAccounts.append(userEntity.getIm_account()).append(",");
            }
            // Drops the trailing comma: accounts a and b build "a,b," and the call passes "a,b".
            mControl.createGroup("群聊", userAccounts.toString().substring(0, userAccounts.toString().length() - 1), "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }


    }


    public void onGroupCreated() {
        // Index 1 of mModel holds the created group's data.
        groupEntity = (GroupEntity) mModel.get(1);// 创建好的群信息
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        sendNewAddGroupMessage();

    }

    /**
     * 发送一条透传消息 把邀请加群消息发给被邀请者
     */
    protected void sendNewAddGroupMessage() {
        StringBuilder sb = new StringBuilder();
        for (UserEntity item : selectedUsers) {
            LogUtils.d("im_chat", "group menbers===  nickName " + item.getIm_account());
            // Leaves out the current user's own account, so selecting me, a and b sends to "a,b".
            // When only the current user was selected, the string stays empty and the trim below
            // throws.
            if (!item.getIm_account().equals(EsperPreferenceUtil.getSharePreference(AccountSharePreference.class, this).im_account())) {
                sb.append(item.getIm_account() + ",");
            }
        }
        String imAccounts = sb.toString();
        imAccounts = imAccounts.substring(0, imAccounts.length() - 1);

        //加入群群 通知
        mControl.sendAddGroupMessage(groupEntity.getGroup_id(), imAccounts);
    }

    public void sendAddGroupMessageCallBack() {
        LogUtils.d("Q_M:", "创建群成功" + groupEntity);
        /****创建群成功后获取本地群信息*****/
        stepIntoChat();
    }


    private void stepIntoChat() {
        // Looks for the group in the local Hyphenate cache. If it is absent, asks mControl to
        // fetch it, and the flow continues in getGroupInfoFromSDKServerCallBack.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupEntity.getGroup_id());
        if (group == null) {
            LogUtils.d("im_chat", "创建群组之后 获取本地群信息   failed");
            mControl.getGroupInfoFromSDKServer(groupEntity.getGroup_id());
        } else {
            LogUtils.d("im_chat", " 创建群组之后 获取本地群信息   failed   success");
            stepIntoGroupChatAfterCreateGroup(groupEntity.getGroup_id());
        }

    }

    public void getGroupInfoFromSDKServerCallBack() {
        EMGroup groupBd = EMClient.getInstance().groupManager().getGroup(groupEntity.getGroup_id());
        if (groupBd != null) {
            LogUtils.d("im_chat", "groupBd =" + groupBd.getGroupId());
            // Takes the id from the EMGroup at index 1 of mModel, not from groupEntity. When the
            // local lookup still finds nothing, the flow stops with only a log line.
            EMGroup group = (EMGroup) mModel.get(1);
            stepIntoGroupChatAfterCreateGroup(group.getGroupId());
        } else {
            LogUtils.d("im_chat", "groupBd =  null " + groupBd);
        }
    }


    /**
     * Empty hook that receives the new group's id; subclasses override it to act on the created
     * group.
     */
    protected void stepIntoGroupChatAfterCreateGroup(String groupId) {

    }
}
