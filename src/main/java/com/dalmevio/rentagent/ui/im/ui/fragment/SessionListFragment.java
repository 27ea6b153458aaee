/*
 * Shows the user's chat conversations as a list, with conversations from the fixed service account
 * moved to the top. Conversations are reloaded through mControl, and the list is read back from
 * mModel in getAllConversationsCallBack. Reloads are triggered by an EventBus event, five local
 * broadcasts, item actions in the long-press dialog and the user-detail callback. All listeners
 * are registered in onCreate and released in onDestroy. View fields exist only between
 * onCreateView and onDestroyView, so the list callback returns early when the list view is null.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.ImControl;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.IMConversationListAdapter;
import com.dalmevio.rentagent.ui.im.util.IMChatUtils;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.eventMessage.ImUpadateUnReadCount;
import com.dalmevio.rentagent.util.eventbus.im.IMSessionListUpdateMessage;
import com.dalmevio.rentagent.widget.SingleSelectDialog;
import com.dalmevio.rentagent.widget.swipemenulistview.SwipeMenuListView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionListFragment extends ChatBaseFragment implements SingleSelectDialog.OnSelect {


    /**
     * Reused for every long-pressed row; the row's account and unread count are set on it just
     * before each show.
     */
    private SingleSelectDialog singleSelectDialog;

    private SessionListBroadcastReceiver sessionListBroadcastReceiver;
    private SessionListGroupBroadcasrReceiver groupBroadcasrReceiver;
    private UserDeleteBroadcastReceiver userDeleteBroadcastReceiver;
    private GroupDeleteBroadcastReceiver groupDeleteBroadcastReceiver;
    private CreateGroupBroadcastReceiver createGroupBroadcastReceiver;


    /**
     * Bound in onCreateView and set to null in onDestroyView, so code running outside that window
     * must check for null.
     */
    @Bind(R.id.smlv_conversation)
    SwipeMenuListView smlvConversation;


    @Bind(R.id.iv_loading_data)
    ImageView ivLoadingData;
    @Bind(R.id.tv_nodata)
    TextView tvNodata;
    @Bind(R.id.rl_nodata)
    RelativeLayout rlNodata;
    private IMConversationListAdapter mAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_chat_fragment;
    }


    /**
     * Registration happens here rather than when the view is made, so broadcasts and reload
     * requests are accepted even while no view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initSingleDialogView();
        configBroadcasrReceiver();
        getConversations();
    }


    /**
     * Delivered on the main thread, so the reload may touch views; any message value other than 1
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IMSessionListUpdateMessage event) {
        if (event.message == 1) {
            LogUtils.d("im_chat", "IMSessionListUpdateMessage message =" + event.message);
            getConversations();
        }
    }

    private void initSingleDialogView() {
        if (singleSelectDialog == null) {
            singleSelectDialog = new SingleSelectDialog();
        }
        singleSelectDialog.setOnSelect(this);
    }

    /**
     * Each receiver listens for a single local action; all five are unregistered in onDestroy,
     * pairing one to one with the registrations below.
     */
    private void configBroadcasrReceiver() {


        // 更新消息队列
        sessionListBroadcastReceiver = new SessionListBroadcastReceiver();
        // 更新群组逻辑
        groupBroadcasrReceiver = new SessionListGroupBroadcasrReceiver();
        userDeleteBroadcastReceiver = new UserDeleteBroadcastReceiver();
        groupDeleteBroadcastReceiver = new GroupDeleteBroadcastReceiver();
        createGroupBroadcastReceiver = new CreateGroupBroadcastReceiver();


        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.rentagent.chat.session");
        App.getLocalBroadcastManager().registerReceiver(sessionListBroadcastReceiver, intentFilter);


        IntentFilter groupFilter = new IntentFilter();
        groupFilter.addAction("com.example.rentagent.chat.add.group");
        App.getLocalBroadcastManager().registerReceiver(groupBroadcasrReceiver, groupFilter);


        IntentFilter deleteFilter = new IntentFilter();
        deleteFilter.addAction("com.example.rentagent.chat.delete.user");
        App.getLocalBroadcastManager().registerReceiver(userDeleteBroadcastReceiver, deleteFilter);

        IntentFilter groupDeleteFilter = new IntentFilter();
        groupDeleteFilter.addAction("com.example.rentagent.chat.delete.group");
        App.getLocalBroadcastManager().registerReceiver(groupDeleteBroadcastReceiver, groupDeleteFilter);


        IntentFilter createGroupFilter = new IntentFilter();
        createGroupFilter.addAction("com.example.rentagent.chat.create.group");
        App.getLocalBroadcastManager().registerReceiver(createGroupBroadcastReceiver, createGroupFilter);


    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the loading panel until the first non-empty conversation list arrives and
        // controlDataView hides it.
        controlLoadingView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Synchronized on the fragment, so overlapping triggers from receivers, events and dialog
     * actions request a reload one at a time; every request also asks listeners to refresh the
     * unread badge.
     */
    private synchronized void getConversations() {
        mControl.getAllConversations();
        updateImUnreadCountView();
    }

    /**
     * Reads the conversation list stored in mModel under "list". An empty result inserts the
     * service session through App and requests another load; a non-empty one shows the list.
     */
    public void getAllConversationsCallBack() {
        List<EMConversation> serverEntities = (List<EMConversation>) mModel.getList("list");
        List<EMConversation> entities = setOffcialToFirst(serverEntities);
        if (entities == null) {
            App.insertImOffcialSession();
            getConversations();
        } else if (entities.size() == 0){
            App.insertImOffcialSession();
            getConversations();
        }else{
            // The view may already be unbound when the result arrives, so the data is dropped
            // instead of touching null views.
            if (smlvConversation == null) {
                return;
            }
            controlDataView();
            initSwipeMenuListView();
            // The first result creates the adapter; later results only refresh it, which keeps the
            // list view attached to one adapter.
            if (smlvConversation.getAdapter() == null) {
                mAdapter = new IMConversationListAdapter(getActivity(), entities);
                smlvConversation.setAdapter(mAdapter);
            } else {
                mAdapter.refreshView(entities);
            }
        }

    }

    private void updateImUnreadCountView() {
        // Posted after every reload and item open so badge views elsewhere recount unread
        // messages.
        EventCenter.getInstance().addMessage(new EventMessage(MessageType.IM_UNREAD_COUNT_UPDATE, new ImUpadateUnReadCount(true)));
    }

    /**
     * Builds a new list in which each conversation whose last message came from the service
     * account is inserted at index 0, in reverse order of arrival. For example [A, S1, B, S2]
     * becomes [S2, S1, A, B].
     */
    private List<EMConversation> setOffcialToFirst(List<EMConversation> entities) {
        List<EMConversation> tempLists = new ArrayList<EMConversation>();
        for (EMConversation item : entities) {
            if (item.getLastMessage().getFrom().equals("meiliwu_service")) {
                tempLists.add(0, item);
            } else {
                tempLists.add(item);
            }
        }
        return tempLists;
    }


    /**
     * Shows the empty/loading panel with the pull-to-refresh text; called once the view is ready.
     */
    private void controlLoadingView() {
        rlNodata.setVisibility(View.VISIBLE);
        ivLoadingData.setVisibility(View.VISIBLE);
        tvNodata.setText(getString(R.string.pull_to_refresh_bottom));
    }

    private void controlDataView() {
        rlNodata.setVisibility(View.GONE);
        smlvConversation.setVisibility(View.VISIBLE);
    }


    /**
     * Runs on every non-empty result, so these listeners are replaced each time; they read rows
     * through mAdapter, which exists by the time a row can be tapped.
     */
    private void initSwipeMenuListView() {

        setSwipeMenuCreatorAndListener();
        smlvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = (EMConversation) mAdapter.getItem(position);
                String targetImAccount = ((EMConversation) mAdapter.getItem(position)).getUserName();
                // Single chats and group chats open different screens; any other conversation type
                // opens nothing but is still cleared of unread messages below.
                if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                    NavigateManager.gotoChat(getActivity(), targetImAccount);
                } else if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                    NavigateManager.gotoGroupChat(getActivity(), targetImAccount);
                }
                // Unread messages are cleared when the row is tapped, before the chat screen
                // reports back, and the badge is refreshed right away.
                IMChatUtils.getInstance().clearUserUnreadMsg(targetImAccount);
                updateImUnreadCountView();
            }
        });
        smlvConversation.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = (EMConversation) mAdapter.getItem(position);
                String targetImAccount = conversation.getUserName();
                // The service account's conversation never gets the delete/mark-read dialog.
                if (!targetImAccount.equals("meiliwu_service")) {
                    int unreadCount = conversation.getUnreadMsgCount();
                    singleSelectDialog.setUnReadCount(unreadCount);
                    singleSelectDialog.setTargetImAccount(targetImAccount);
                    singleSelectDialog.show(getChildFragmentManager(), "dialog_fragment");
                }

                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

    }

    private void setSwipeMenuCreatorAndListener() {

    }


    /**
     * Reloads the list after a conversation is deleted through the controller.
     */
    public void deleteConversationCallBack() {
        getConversations();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters everything registered in onCreate, so no receiver or subscriber outlives the
        // fragment.
        EventBus.getDefault().unregister(this);
        App.getLocalBroadcastManager().unregisterReceiver(sessionListBroadcastReceiver);
        App.getLocalBroadcastManager().unregisterReceiver(groupBroadcasrReceiver);
        App.getLocalBroadcastManager().unregisterReceiver(userDeleteBroadcastReceiver);
        App.getLocalBroadcastManager().unregisterReceiver(groupDeleteBroadcastReceiver);
        App.getLocalBroadcastManager().unregisterReceiver(createGroupBroadcastReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; the fragment may still receive callbacks after
        // this, which is why the list callback checks for a null view.
        ButterKnife.unbind(this);
    }

    /**
     * Empty override: visibility changes trigger no reload; refreshes come only from events,
     * broadcasts and dialog actions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    /**
     * Called by the dialog with the chosen action: 1 deletes the conversation together with its
     * messages, 2 marks every message read; both then reload the list, and any other value does
     * nothing.
     */
    @Override
    public void onClick(int action, String targetImAccount) {
        switch (action) {
            case 1:
                //删除
                EMClient.getInstance().chatManager().deleteConversation(targetImAccount, true);
                getConversations();
                break;
            case 2:
                //标记已读
                EMConversation tempCon = EMClient.getInstance().chatManager().getConversation(targetImAccount);
                tempCon.markAllMessagesAsRead();
                getConversations();
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    //更新新用户信息
    public void getAddressDetailByImAccountCallBack() {
        // 查询该用户 如果不在  就插入新用户数据
        UserEntity userEntity = (UserEntity) mModel.get(1);
        // The fetched user is saved only when no local record with the same IM account exists, so
        // repeated fetches create no duplicates; the list is reloaded in either case.
        UserEntity fromUser = UserEntityUtil.getInstance().findUserByUserName(userEntity.getIm_account());
        if (fromUser == null) {
            userEntity.save();
        }
        getConversations();

    }


    /**
     * Handles new-message broadcasts carrying a serialized message list under "im_new_mssage";
     * only the first message's sender is looked at.
     */
    private class SessionListBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            List<EMMessage> list = (List<EMMessage>) intent.getSerializableExtra("im_new_mssage");
            if (list != null && list.size() > 0) {
                EMMessage msg = list.get(0);
                if (msg != null) {
                    String fromImAccount = msg.getFrom();
                    // 先根据  ImAccount 查询该用户信息
                    UserEntity fromUser = UserEntityUtil.getInstance().findUserByUserName(fromImAccount);
                    // An unknown sender is fetched first, and its callback saves the user and then
                    // reloads; a known sender reloads right away.
                    if (fromUser == null) {
                        ((ImControl) mControl).getAddressDetailByImAccount(fromImAccount);
                    } else {
                        getConversations();
                    }

                }
            }

        }
    }


    /**
     * Each of the remaining four receivers ignores the intent's content and simply reloads the
     * conversation list.
     */
    private class SessionListGroupBroadcasrReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getConversations();
        }
    }


    private class UserDeleteBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getConversations();
        }
    }

    private class GroupDeleteBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getConversations();
        }
    }

    private class CreateGroupBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getConversations();
        }
    }

}
