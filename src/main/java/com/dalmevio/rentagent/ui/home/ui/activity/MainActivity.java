package com.dalmevio.rentagent.ui.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.kernel.event.message.EventCenter;
import com.dalmevio.rentagent.kernel.event.message.EventMessage;
import com.dalmevio.rentagent.kernel.event.message.MessageType;
import com.dalmevio.rentagent.kernel.parameter.APPParams;
import com.dalmevio.rentagent.ui.discover.ui.fragment.MainDiscoverFragment;
import com.dalmevio.rentagent.ui.home.entity.TabItem;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.ui.home.ui.fragment.MainHomeFragment;
import com.dalmevio.rentagent.ui.im.ui.fragment.MainChatFragment;
import com.dalmevio.rentagent.ui.my.ui.fragment.MainMeFragment;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;
import com.dalmevio.rentagent.widget.customview.MyFragmentTabHost;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.List;

public class MainActivity extends BaseActivity<SingleControl> implements EventCenter.EventListener {

    /**
     * Tab order fixes the indexes used elsewhere: 0 is home, which gets its own status colour, and
     * 2 is chat, which shows the unread badge.
     */
    private static TabItem[] tabItemArray = {new TabItem(MainHomeFragment.class, R.string.empty, R.drawable.selector_main_home),
            new TabItem(MainDiscoverFragment.class, R.string.empty, R.drawable.selector_main_discovery),
            new TabItem(MainChatFragment.class, R.string.empty, R.drawable.selector_main_chat),
            new TabItem(MainMeFragment.class, R.string.empty, R.drawable.selector_main_me)};

    private MyFragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout);
        configIM();
        setUpTabHost();
        // Registered here and removed in onDestroy; both calls must use the same message type or
        // the listener leaks.
        EventCenter.getInstance().regiestListener(this, MessageType.IM_UNREAD_COUNT_UPDATE);
    }

    @Override
    protected int getStatusColor() {
        return R.color.main_status_color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventCenter.getInstance().unregiestListener(this, MessageType.IM_UNREAD_COUNT_UPDATE);
    }

    /**
     * 初始化 tab
     */
    private void setUpTabHost() {
        // The layout must use android.R.id.tabhost, and fragments are placed in R.id.fl_container.
        mTabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_container);
        mTabHost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabItemArray.length; i++) {
            addTabItem(tabItemArray[i], i);
        }
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The home tab uses main_status_color and every other tab uses primary_color;
                // resetStatusColor repeats this rule.
                if (mTabHost.getCurrentTab() == 0) {
                    initStatusColor(R.color.main_status_color);
                } else {
                    initStatusColor(R.color.primary_color);
                }

            }
        });
    }

    /**
     * 添加 tab item
     *
     * @param item
     * @param i
     */
    private void addTabItem(TabItem item, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.host_tab_layout, null);
        TextView tabView = (TextView) view.findViewById(R.id.bottom_tab_image);
        tabView.setBackgroundResource(item.getImageRId());
        // Tab ids are "tabid" plus the index, so they are unique only while the array has no
        // duplicates.
        final TabHost.TabSpec tabSpec = mTabHost.newTabSpec("tabid" + i).setIndicator(view);
        mTabHost.addTab(tabSpec, item.getFragment(), null);
    }


    /**
     * 复用当前Activity时回调此方法
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the latest one and not the
        // original.
        setIntent(intent);
        String actionType = intent.getStringExtra("actionType");
        if (actionType != null) {
            switch (actionType) {
                case "restart":
                    break;
            }
        }


    }


    /**
     * 设置系统参数
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Restores the company id from local storage if it was lost, then refreshes the badge and
        // status colour.
        configParams();
        setImTipNumber();
        updateImUnreadView();
        resetStatusColor();
    }

    private void resetStatusColor() {
        if (mTabHost.getCurrentTab() == 0) {
            initStatusColor(R.color.main_status_color);
        } else {
            initStatusColor(R.color.primary_color);
        }
    }

    /**
     * 设置环信的未读信息数量
     */
    private void setImTipNumber() {

        int imTab = mTabHost.getCurrentTab();
        // This looks up the badge in the current tab's view. When tab 2 has no unread messages,
        // the badge's visibility is left unchanged.
        final TextView unReadView = (TextView) mTabHost.getCurrentTabView().findViewById(R.id.bottom_tab_tip);
        if (imTab == 2) {
            int unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
            if (unreadMsgCount > 0) {
                unReadView.setVisibility(View.VISIBLE);
                unReadView.setText(unreadMsgCount + "");
            }
        } else {
            unReadView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新 im 的未读数量
     */
    private void updateImUnreadView() {
        // Chat is tab index 2. Its badge is updated whether or not that tab is selected.
        View view = mTabHost.getTabWidget().getChildTabViewAt(2);
        if (view != null) {
            final TextView unReadView = (TextView) view.findViewById(R.id.bottom_tab_tip);
            if (unReadView != null) {
                final int unreadMsgCount = EMClient.getInstance().chatManager().getUnreadMsgsCount();
                if (unreadMsgCount > 0) {
                    // Events may arrive off the main thread, so view changes are posted to the UI
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unReadView.setVisibility(View.VISIBLE);
                            unReadView.setText(unreadMsgCount + "");
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            unReadView.setVisibility(View.GONE);
                        }
                    });
                }

            }
        }
    }

    private void configParams() {
        if (IsNullOrEmpty.isEmpty(APPParams.COMPANY_ID)) {
            APPParams.COMPANY_ID = EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, MainActivity.this).localCompanyId();
        }
    }

    /**
     * 设置即时通讯的相关配置
     */
    private void configIM() {
        configIMLogin();
        checkInsertOfficeMessage();
    }

    /**
     * 将返回结果分发给各个 Fragment
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                // The support fragment list can hold null entries after fragments are removed, and
                // a null entry would throw here.
                fragment.onActivityResult(requestCode, resultCode, data);

            }
        }
    }

    /**
     * im 未读消息数量发生变化
     *
     * @param message
     */
    @Override
    public void notifyed(EventMessage message) {
        super.notifyed(message);
        if (message.messageType.equals(MessageType.IM_UNREAD_COUNT_UPDATE)) {
            updateImUnreadView();
        }
    }

    /**
     * im 登录
     */
    protected void configIMLogin() {
        final String imAccount = EsperPreferenceUtil.getSharePrefence(AccountSharePreference.class, MainActivity.this).im_account();
        final String imPassword = EsperPreferenceUtil.getSharePrefence(AccountSharePreference.class, MainActivity.this).im_password();
        // Login is attempted only with both a stored account and a password. Otherwise IM stays
        // logged out without any notice.
        if (!IsNullOrEmpty.isEmpty(imAccount) && !IsNullOrEmpty.isEmpty(imPassword)) {
            EMClient.getInstance().login(imAccount, imPassword, new EMCallBack() {
                @Override
                public void onSuccess() {
                    LogUtils.d("im_chat", "用户登录成功了 ");
                    // Groups and conversations are loaded only after a successful login, so that
                    // unread counts and conversations reflect local data.
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();
                    //设置当前用户的昵称，用于发送消息的时候使用
                    String nickname = EsperPreferenceUtil.getSharePrefence(AccountSharePreference.class, MainActivity.this).user_name();
                    EMClient.getInstance().updateCurrentUserNick(nickname);
                }

                @Override
                public void onError(int i, String s) {
                    LogUtils.d("im_chat", "登录 失败了 " + s + "--" + i);
                }

                @Override
                public void onProgress(int i, String s) {
                    LogUtils.d("im_chat", "用户正在登录   " + s);
                }
            });
        }

    }

    // 是否插入 官方消息
    protected void checkInsertOfficeMessage() {
        // The official service conversation is inserted only when it does not yet exist, so repeat
        // launches do not duplicate it.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("meiliwu_service");
        if (conversation == null) {
            App.insertImOffcialSession();
        }
    }

}
