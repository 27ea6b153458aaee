/*
 * Shows a group chat's settings screen: the member grid, a title with the member count, the group
 * name, a message-block toggle and a leave or dissolve action. onCreate loads the local group and
 * the member list passed in the intent, sorts the members by pinyin with the owner first, and
 * appends placeholder add and remove tiles. It then fetches the group name from the server. Member
 * changes are requested through mControl. onAddGroupNumbers and onRemovedGroupNumbers read the
 * response from mModel, rebuild userEntityList and send a notice to the group. Actions the chat
 * screen should reflect set NEED_FRUSH_CHAT, which closeAct turns into a result for the caller.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.InvitedGroupNumber;
import com.dalmevio.rentagent.ui.im.entity.group.RemovedUsersEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.GroupNumbersAdapter;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.CN2Pinyin;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 群信息页面
 */
public class ChatGroupDetailActivity extends ChatBaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.gv_group_numbers)
    GridView groupNumbersGv;
    @Bind(R.id.tb_disturb_state)
    ToggleButton toggleBtn;
    @Bind(R.id.tv_exit_group_chat)
    TextView exitGroupBtn;
    /**
     * Members shown in the grid. After initData it holds the real members, with the owner first,
     * followed by sentinel entries whose uid is "addUser" and, for the owner only, "removeUser".
     * initAddAndRemoveBtn and onAddGroupNumbers rely on these sentinels being the last one or two
     * items.
     */
    private List<UserEntity> userEntityList;
    private GroupNumbersAdapter mAdapter;
    @Bind(R.id.tv_group_name)
    TextView groupName;
    private String groupId;
    private EMGroupManager groupManager;
    private String myImAccount;
    /**
     * Set once in initData by comparing the group owner with myImAccount. It decides which
     * sentinels are appended, whether the group name can be edited, and whether exiting dissolves
     * or leaves the group.
     */
    private boolean isGroupOwner;
    private Resources resources;
    /**
     * Set to true when the server returns the group, when history is cleared, or when an add or
     * delete notice has been sent. It is read only by closeAct.
     */
    private Boolean NEED_FRUSH_CHAT = false;//此处标记是否需要刷新界面
    private EMGroup emGroup;
    @Bind(R.id.rl_message_quiet_wrapper)
    RelativeLayout toggleBtnWrapper;

    /**
     * Starts as the name from the local EMGroup and is overwritten with the name the server
     * returns.
     */
    private String newGroupName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first, because initView reads emGroup and isGroupOwner, which initData
        // sets.
        initData();
        initView();

        // Fetches the group from the server to refresh the displayed name. The TextView is updated
        // through runOnUiThread because Android views may only be changed on the main thread. A
        // failure is only logged, and the local name stays on screen.
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId,
                new EMValueCallBack<EMGroup>() {

                    @Override
                    public void onSuccess(final EMGroup emGroup) {
                        NEED_FRUSH_CHAT = true;
                        newGroupName = emGroup.getGroupName();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                groupName.setText(emGroup.getGroupName());
                            }
                        });

                    }

                    @Override
                    public void onError(int i, String s) {
                        LogUtils.d("Q_M:", "ChatGroupDetailActivity服务器获取群名失败错误码-" + i);
                    }
                });
    }

    /**
     * Runs after initData, so the toggle state set here from emGroup.isMsgBlocked() replaces the
     * off state set there. The owner gets no block toggle and a dissolve label; every other member
     * gets the toggle and a leave label.
     */
    private void initView() {
        //初始化群消息开关按钮
        if (emGroup.isMsgBlocked()) {//消息被屏蔽
            toggleBtn.setToggleOn();
        } else {
            toggleBtn.setToggleOff();
        }
        if (isGroupOwner) {//群主的按钮为群解散
            toggleBtnWrapper.setVisibility(View.GONE);
            exitGroupBtn.setText("解散群");
        } else {
            toggleBtnWrapper.setVisibility(View.VISIBLE);
            exitGroupBtn.setText("退出群聊");
        }

        //初始化群名称
        groupName.setText(emGroup.getGroupName());
        newGroupName = emGroup.getGroupName();
    }

    private void initData() {
        // Loads the groups into the group manager before getGroup(groupId) is called below.
        EMClient.getInstance().groupManager().loadAllGroups();
        groupManager = EMClient.getInstance().groupManager();
        resources = getResources();
        //获取自己的信息使用于判断当前用户在群组中的身份
        myImAccount = EsperPreferenceUtil.getSharePrefence(AccountSharePreference.class, ChatGroupDetailActivity.this).im_account();
        Intent requestIntent = getIntent();
        if (requestIntent != null) {
            //获取页面初始化数据userEntityList
            userEntityList = (List<UserEntity>) requestIntent.getSerializableExtra("userEntityList");
            //根据姓名排序
            Collections.sort(userEntityList, new Comparator<UserEntity>() {
                @Override
                public int compare(UserEntity lhs, UserEntity rhs) {
                    //汉字转换汉语拼音首字母，英文字符不变
                    String pinyin_one = CN2Pinyin.getPYFromCN(lhs.getUser_name());
                    String pinyin_two = CN2Pinyin.getPYFromCN(rhs.getUser_name());
                    return pinyin_one.compareTo(pinyin_two);
                }
            });
            //获取页面初始化数据groupId
            groupId = requestIntent.getStringExtra("groupId");
            //通过groupId获取EMGroup
            emGroup = groupManager.getGroup(groupId);
            // Must run after emGroup is set and before initAddAndRemoveBtn, so the owner lands at
            // index 0 while the sentinels are appended after it at the end.
            moveGroupUser(userEntityList);
            //判断是否为群主使用
            if (emGroup.getOwner() != null && emGroup.getOwner().equals(myImAccount)) {
                isGroupOwner = true;
            } else {
                isGroupOwner = false;
            }

            LogUtils.d("Q_M:", "群组用户" + userEntityList.toString());
            // initTitleBar runs before the sentinels are appended, so the title counts only real
            // members. For example, three members show "聊天信息(3)" even though the owner's grid then
            // holds five entries.
            initTitleBar();
            initAddAndRemoveBtn();//在列表末尾添加加号和减号按钮
        }
        //初始化GridView内容
        mAdapter = new GroupNumbersAdapter(this, userEntityList, isGroupOwner);
        //传递当前用户账号myImAccount
        mAdapter.setAdminImAccount(myImAccount);
        groupNumbersGv.setAdapter(mAdapter);
        //初始化屏蔽开关状态
        toggleBtn.setToggleOff();
        // Sends a block or unblock request for the group to the server, depending on the new
        // state. If the request fails, the toggle is flipped back on the main thread so it matches
        // the state that did not change.
        toggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    groupManager.asyncBlockGroupMessage(groupId, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d("Q_M:", "屏蔽群消息成功");
                        }

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.d("Q_M:", "屏蔽群消息失败" + s + "--" + i);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toggleBtn.setToggleOff();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                } else {
                    groupManager.asyncUnblockGroupMessage(groupId, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            LogUtils.d("Q_M:", "取消 屏蔽群消息成功");
                        }

                        @Override
                        public void onError(int i, String s) {
                            LogUtils.d("Q_M:", " 取消 屏蔽群消息失败");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    toggleBtn.setToggleOn();
                                }
                            });
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 将群主放在用户列表的顶部
     *
     * @param userEntityList
     */
    private void moveGroupUser(List<UserEntity> userEntityList) {
        // Moves the first entry whose IM account equals the owner to index 0; for example, [A, B,
        // Owner, C] becomes [Owner, A, B, C]. The break stops iteration right after
        // iterator.remove(). If no entry matches, the list is left unchanged.
        if (emGroup != null) {
            UserEntity groupOwner = null;
            Iterator<UserEntity> iterator = userEntityList.iterator();
            while (iterator.hasNext()) {
                UserEntity u = iterator.next();
                if (u.getIm_account().equals(emGroup.getOwner())) {
                    groupOwner = u;
                    //删除相应的群主用户
                    iterator.remove();
                    break;
                }
            }
            //将群主放在顶部
            if (groupOwner != null) {
                userEntityList.add(0, groupOwner);
            }
        }
    }

    /**
     * 在用户列表末尾添加加号和减号按钮
     */
    private void initAddAndRemoveBtn() {
        // The owner gets two sentinels, "addUser" then "removeUser"; every other member gets only
        // "addUser". For example, an owner with members [O, A] ends up with [O, A, addUser,
        // removeUser].
        if (isGroupOwner) {
            if (userEntityList != null && userEntityList.size() > 0) {
                // If the last uid is already the final sentinel for this role, the list already
                // has its tiles, so repeated calls do not append duplicates. An empty list always
                // gets its sentinels.
                if (!"removeUser".equals(userEntityList.get(userEntityList.size() - 1).getUser_uid())) {
                    UserEntity tempObj = new UserEntity();
                    tempObj.setUser_uid("addUser");
                    tempObj.setUser_name("addUser");
                    userEntityList.add(tempObj);

                    tempObj = new UserEntity();
                    tempObj.setUser_uid("removeUser");
                    tempObj.setUser_name("removeUser");
                    userEntityList.add(tempObj);
                }
            } else {
                UserEntity tempObj = new UserEntity();
                tempObj.setUser_uid("addUser");
                tempObj.setUser_name("addUser");
                userEntityList.add(tempObj);

                tempObj = new UserEntity();
                tempObj.setUser_uid("removeUser");
                tempObj.setUser_name("removeUser");
                userEntityList.add(tempObj);
            }
        } else {
            if (userEntityList != null && userEntityList.size() > 0) {
                if (!"addUser".equals(userEntityList.get(userEntityList.size() - 1).getUser_uid())) {
                    UserEntity tempObj = new UserEntity();
                    tempObj.setUser_uid("addUser");
                    tempObj.setUser_name("addUser");
                    userEntityList.add(tempObj);
                }
            } else {
                UserEntity tempObj = new UserEntity();
                tempObj.setUser_uid("addUser");
                tempObj.setUser_name("addUser");
                userEntityList.add(tempObj);
            }
        }
    }

    /**
     * 初始化自定义标题栏
     */
    private void initTitleBar() {
        tvTitle.setText("聊天信息(" + userEntityList.size() + ")");
        // The back arrow goes through closeAct, like the hardware back key, so the refresh result
        // is set either way.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAct();
            }
        });
    }

    @OnClick(R.id.rl_edit_group_name)
    void editGroupName() {
        // For non-owners the tap does nothing.
        if (isGroupOwner) {
            NavigateManager.gotoEditGroupName(this, groupId);
        }
    }

    /**
     * 跳转到搜索聊天消息
     */
    @OnClick(R.id.tv_search_chat_content)
    void searchChatContent() {
        NavigateManager.gotoMessageSearchAct(this, groupId, 2);
    }

    /**
     * 清空聊天缓存
     */
    @OnClick(R.id.tv_clear_chat_record)
    void clearChatRecord() {
        //清除聊天缓存
        TipDialog.onWarningDialog(this, "确定要清空聊天记录吗？", "", "取消", "确定",
                new TipDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        // Clears the local messages of this group's conversation. The refresh flag
                        // is set only when a conversation exists, but the log line runs either
                        // way.
                        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat);
                        if (conversation != null) {
                            NEED_FRUSH_CHAT = true;
                            conversation.clearAllMessages();
                        }
                        LogUtils.d("Q_M:", "删除聊天缓存");
                    }
                }, new TipDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtils.d("Q_M:", "取消删除聊天缓存");
                    }
                });
    }


    /**
     * 退出当前群聊
     */
    @OnClick(R.id.tv_exit_group_chat)
    void exitGroupChat() {
        // After confirmation, the owner dissolves the group and other members leave it. On
        // success, both paths set result code 4 with an empty intent and finish. On error nothing
        // happens and the screen stays open.
        if (isGroupOwner) {
            TipDialog.onWarningDialog(this, resources.getString(R.string.exit_dissolve_tips), "", "取消", "确定",
                    new TipDialog.SureListener() {
                        @Override
                        public void onClick(View view) {
                            groupManager.asyncDestroyGroup(groupId, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    final Intent responseIntent = new Intent();
                                    setResult(4, responseIntent);
                                    finish();
                                }

                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }
                    }, new TipDialog.SureListener() {
                        @Override
                        public void onClick(View view) {
                            return;
                        }
                    });
        } else {
            TipDialog.onWarningDialog(this, resources.getString(R.string.exit_group_tips), "", "取消", "确定",
                    new TipDialog.SureListener() {
                        @Override
                        public void onClick(View view) {
                            groupManager.asyncLeaveGroup(groupId, new EMCallBack() {
                                @Override
                                public void onSuccess() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            final Intent responseIntent = new Intent();
                                            setResult(4, responseIntent);
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onError(int i, String s) {

                                }

                                @Override
                                public void onProgress(int i, String s) {

                                }
                            });
                        }
                    }, new TipDialog.SureListener() {
                        @Override
                        public void onClick(View view) {
                            return;
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed by request code: 110 for message search, 151 for member selection,
        // and 152 for a group name change.
        switch (requestCode) {
            case 110:
                dealWithSearchMessage(resultCode, data);
                break;
            case 151:
                if (data != null&&data!=null) {
                    List<UserEntity> selectedUsers = (List<UserEntity>) data.getSerializableExtra(
                            "SelectedUsers");
                    // The selected accounts are joined as "u1,u2," and the trailing comma is cut
                    // before sending; for example, ["u1", "u2"] becomes "u1,u2".
                    StringBuffer userAccounts = new StringBuffer();
                    for (UserEntity userEntity : selectedUsers) {
                        userAccounts.append(userEntity.getIm_account());
                        userAccounts.append(",");
                    }
                    // Result code 1 adds the selected users to the group and 4 removes them; any
                    // other code is ignored.
                    switch (resultCode) {
                        case 1://添加群成员
                            LogUtils.d("Q_M:", "要添加的群成员" + selectedUsers.toString());
                            mControl.addGroupNumber(groupId, userAccounts.toString().substring(0, userAccounts.toString().length() - 1));
                            break;
                        case 4://删除群成员
                            removeUsersFromGroup(selectedUsers);
                            LogUtils.d("Q_M:", "要删除的群成员" + selectedUsers.toString());
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 152:
                switch (resultCode) {
                    case 1:
                        if (data != null) {
                            // With result code 1, only the displayed name is replaced, using the
                            // "groupName" extra.
                            groupName.setText(data.getStringExtra("groupName"));
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取搜索到的消息，跳转至群聊天界面
     *
     * @param resultCode
     */
    private void dealWithSearchMessage(int resultCode, Intent data) {
        // Only result code 210 with data opens the group chat, positioned at the returned message
        // id.
        if (resultCode == 210 && data != null) {
            String msgId = data.getStringExtra("im_message_id");
            NavigateManager.gotoGroupChat(this, groupId, msgId);
        }
    }

    /**
     * 将成员列表订制为账户列表，并通过网络请求把群组成员从服务器端删除
     *
     * @param userEntities
     */
    private void removeUsersFromGroup(List<UserEntity> userEntities) {
        StringBuffer userAccounts = new StringBuffer();
        for (UserEntity userEntity : userEntities) {
            userAccounts.append(userEntity.getIm_account());
            userAccounts.append(",");
        }
        // Uses the same comma join and trailing-comma cut as in onActivityResult.
        mControl.removeGroupNumbers(groupId, userAccounts.toString().substring(0, userAccounts.toString().length() - 1));
    }

    public void onRemovedGroupNumbers() {
        // Reads the removal response stored under key 1 of mModel and collects the removed
        // accounts. Grid entries with those IM accounts are dropped, the adapter is refreshed, and
        // a delete notice is sent.
        RemovedUsersEntity removedNumbers = (RemovedUsersEntity) mModel.get(1);
        List<RemovedUsersEntity.ReturnEntity> accounts = removedNumbers.getData();
        // A null or empty data list leaves the grid unchanged and sends no notice.
        if (accounts != null && accounts.size() >= 1) {
            List<String> userAccounts = new ArrayList<String>();
            for (RemovedUsersEntity.ReturnEntity tempMember : accounts) {
                userAccounts.add(tempMember.getUser());
            }
            for (Iterator<UserEntity> it = userEntityList.iterator(); it.hasNext(); ) {
                UserEntity tempobj = it.next();
                if (userAccounts.contains(tempobj.getIm_account())) {
                    it.remove();
                }
            }
            mAdapter.notifyDataSetChanged();
            LogUtils.d("Q_M:", "群组成员移除成功--" + userAccounts.toString());
            LogUtils.d("Q_M:", "移除后的群组为--" + userAccounts.toString());
            sendDeleteUserMessage(userAccounts);
        }
    }

    private void sendDeleteUserMessage(List<String> userAccounts) {
        StringBuilder sb = new StringBuilder();
        for (String item : userAccounts) {
            LogUtils.d("im_chat", "group menbers=== imAccount " + item);
            // The current user's own account is left out of the notice; for example, ["a", "me",
            // "b"] is built as "a,b," and trimmed to "a,b".
            if (!item.equals(EsperPreferenceUtil.getSharePreference(AccountSharePreference.class, this).im_account())) {
                sb.append(item + ",");
            }
        }
        String imAccounts = sb.toString();
        imAccounts = imAccounts.substring(0, imAccounts.length() - 1);
        mControl.senddeleteGroupUserCmdMessage(groupId, imAccounts);
    }

    public void senddeleteGroupUserCmdMessageCallBack() {
        NEED_FRUSH_CHAT = true;
    }

    public void onAddGroupNumbers() {
        // Reads the invite response under key 1 of mModel. Before new members are appended, the
        // trailing sentinels are dropped: two entries for the owner and one for others. For
        // example, an owner's [O, A, addUser, removeUser] becomes [O, A].
        InvitedGroupNumber groupNumbers = (InvitedGroupNumber) mModel.get(1);
        List<String> accounts = groupNumbers.getNewmembers();
        if (accounts != null && accounts.size() >= 1) {
            List<UserEntity> list = new ArrayList<UserEntity>();
            if (isGroupOwner) {
                list.addAll(userEntityList.subList(0, userEntityList.size() - 2));
            } else {
                list.addAll(userEntityList.subList(0, userEntityList.size() - 1));
            }

            for (String tempMember : accounts) {
                // Each new account is looked up through UserEntityUtil, and the returned entity is
                // added as is.
                UserEntity userEntity = UserEntityUtil.getInstance().findUserByUserName(tempMember);
                list.add(userEntity);
            }
            // clear followed by addAll keeps userEntityList pointing at the same list object while
            // replacing its contents.
            userEntityList.clear();
            userEntityList.addAll(list);

            //根据姓名排序
            Collections.sort(userEntityList, new Comparator<UserEntity>() {
                @Override
                public int compare(UserEntity lhs, UserEntity rhs) {
                    //汉字转换汉语拼音首字母，英文字符不变
                    String pinyin_one = CN2Pinyin.getPYFromCN(lhs.getUser_name());
                    String pinyin_two = CN2Pinyin.getPYFromCN(rhs.getUser_name());
                    return pinyin_one.compareTo(pinyin_two);
                }
            });

            // The sentinels are appended again after sorting so they stay last. A fresh adapter is
            // then set on the grid, built on the rebuilt list.
            initAddAndRemoveBtn();//在列表末尾添加加号和减号按钮
            mAdapter = new GroupNumbersAdapter(this, userEntityList, isGroupOwner);
            groupNumbersGv.setAdapter(mAdapter);
            LogUtils.d("Q_M:", "群组成员添加成功--" + groupNumbers.toString());

            sendInviteUserMessage(groupNumbers);
        }
    }

    private void sendInviteUserMessage(InvitedGroupNumber invitedGroupMember) {
        // Joins every invited account with commas, trims the last comma, and sends the notice to
        // the group id taken from the response.
        StringBuilder sb = new StringBuilder();
        List<String> imAccousntList = invitedGroupMember.getNewmembers();
        for (String imAccoint : imAccousntList) {
            sb.append(imAccoint + ",");
        }
        String imAccounts = sb.toString();
        imAccounts = imAccounts.substring(0, imAccounts.length() - 1);
        mControl.sendAddGroupMessage(invitedGroupMember.getGroupid(), imAccounts);
    }

    @Override
    public void sendAddGroupMessageCallBack() {
        NEED_FRUSH_CHAT = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, with repeat count 0, goes through closeAct so the result is
        // set; repeats from a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeAct() {
        // Without the flag, the activity finishes with no result set. With it, result code 222
        // carries the trimmed displayed name under "groupName" and the flag under "neenFrush".
        if (NEED_FRUSH_CHAT) {
            Intent flushIntent = new Intent();
            flushIntent.putExtra("groupName", groupName.getText().toString().trim());
            flushIntent.putExtra("neenFrush", NEED_FRUSH_CHAT);
            setResult(222, flushIntent);
        }
        finish();
    }
}
