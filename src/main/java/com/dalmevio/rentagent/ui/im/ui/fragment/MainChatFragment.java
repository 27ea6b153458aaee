/*
 * Hosts the chat screen: a view pager with a session page and a contact page linked to tabs, plus
 * one header button whose action depends on the selected page. On the session page the button
 * opens contact selection with the signed-in user disabled, and the returned selection either
 * opens a single chat or starts group creation. Group creation is a chain of controller calls and
 * callbacks: createGroup, then onGroupCreated reads the group from mModel and sends an add-group
 * message, then sendAddGroupMessageCallBack opens the group chat. If the chat SDK lacks the group
 * locally, it fetches the group info first. selectedUsers and groupEntity carry state between
 * these steps.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.SectionsPagerAdapter;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.List;

public class MainChatFragment extends ChatBaseFragment{
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_chat_main)
    ViewPager mViewPager;
    @Bind(R.id.iv_tab_right_btn)
    ImageView tabRightBtn;

    private SectionsPagerAdapter mAdapter;
    private List<Fragment> fragments;
    private List<UserEntity> selectedUsers;
    private GroupEntity groupEntity;
    /**
     * Index of the selected page, 0 for sessions and 1 for contacts. It decides both the button
     * icon and the click action, and it starts at 0 to match the pager's first page.
     */
    private int currentPageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_chat;
    }

    @Override
    protected void initView() {
        // The order of pages here fixes the meaning of indices 0 and 1 in onPageSelected and
        // onRightBtnClick.
        fragments = new ArrayList<Fragment>();
        fragments.add(new SessionListFragment());
        fragments.add(new ContactListFragment());

        mAdapter = new SectionsPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 切换最右侧的按钮
                currentPageIndex = position;
                switch(position){
                    case 0:
                        tabRightBtn.setImageResource(R.drawable.ic_message_add);
                        break;
                    case 1:
                        tabRightBtn.setImageResource(R.drawable.ic_contact_filter);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_tab_right_btn)
    public void onRightBtnClick(){
        switch (currentPageIndex) {
            case 0:
                List<UserEntity> disableEntities = new ArrayList<UserEntity>();
                // The signed-in user's IM account is looked up as a UserEntity and passed in the
                // disabled list, so that contact cannot be picked.
                String imAccount = ((AccountSharePreference) getSharePreference(AccountSharePreference.class)).im_account();
                UserEntity myUserEntity = UserEntityUtil.getInstance().findUserByUserName(imAccount);
                disableEntities.add(myUserEntity);
                NavigateManager.gotoSelectContacts(this,disableEntities);
                break;
            case 1:
                NavigateManager.gotoContactsFilterActivity(getActivity());
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is first forwarded to every child fragment, so the session and contact pages
        // inside the pager see it too.
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragmentList = fragmentManager.getFragments();

        if(fragmentList != null){
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        // Codes 112 and 151 both lead to createNewGroup, and a null Intent is ignored. Other codes
        // are only forwarded.
        switch (requestCode) {
            // 启动自定义多人选择联系人界面  创建群组
            case 112:
                LogUtils.d("im_chat", "-----  MainChatFragment onActivityResult() callback");
                if (data != null) {
                    createNewGroup(data);
                }
                break;
            // 创建群组withFragment
            case 151:
                if (data != null) {
                    createNewGroup(data);
                }
                break;
        }
    }


    @SuppressWarnings("unchecked")
    private void createNewGroup(Intent data) {
        try {
            if (selectedUsers != null && selectedUsers.size() > 0) {
                selectedUsers = null;
            }
            // If the extra is not a List, the ClassCastException is caught below and only printed.
            selectedUsers = (List<UserEntity>) data.getSerializableExtra("SelectedUsers");
            if (selectedUsers != null) {
                // 多人建群，单人进入单聊
                if (selectedUsers.size() > 1) {
                    createGroupChat();
                } else {
                    stepIntoSingleChat();
                }
            }

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    // 单聊
    private void stepIntoSingleChat() {
        UserEntity userEntity = selectedUsers.get(0);
        NavigateManager.gotoChat(getActivity(), userEntity.getIm_account());
    }


    // 创建群聊
    private void createGroupChat() {
        StringBuffer groupNameSb = new StringBuffer();
        StringBuffer userAccounts = new StringBuffer();
        for (UserEntity userEntity : selectedUsers) {
            groupNameSb.append(userEntity.getUser_name());
            groupNameSb.append(",");
            userAccounts.append(userEntity.getIm_account());
            userAccounts.append(",");
        }
        // The trailing comma is cut off, so accounts a and b are sent as 'a,b'. The group gets a
        // fixed name and an empty third argument.
        mControl.createGroup("群聊", userAccounts.toString().substring(0, userAccounts.toString().length() - 1), "");
    }


    public void onGroupCreated() {
        // Slot 1 of mModel holds the created group. Reloading the SDK's groups lets stepIntoChat
        // find it later through getGroup.
        groupEntity = (GroupEntity)mModel.get(1);
        EMClient.getInstance().groupManager().loadAllGroups();
        sendNewAddGroupMessage();
    }

    private void sendNewAddGroupMessage() {
        StringBuilder sb = new StringBuilder();
        // Every selected member except the signed-in user is joined with commas. For example, me,
        // a and b become 'a,b' once the final comma is dropped.
        for (UserEntity item : selectedUsers) {
            LogUtils.d("im_chat", "group menbers===  nickName " + item.getIm_account());
            if(!item.getIm_account().equals(((AccountSharePreference) getSharePreference(AccountSharePreference.class)).im_account())){
                sb.append(item.getIm_account()+",");
            }
        }
        String imAccounts = sb.toString();
        imAccounts = imAccounts.substring(0,imAccounts.length() -1);
        mControl.sendAddGroupMessage(groupEntity.getGroup_id(), imAccounts);
    }

    public void sendAddGroupMessageCallBack() {
        LogUtils.d("Q_M:", "创建群成功" + groupEntity);
        stepIntoChat();
    }

    private void stepIntoChat() {
        // The SDK's local group cache is checked first. On a miss, the group info is fetched, and
        // getGroupInfoFromSDKServerCallBack repeats the lookup.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupEntity.getGroup_id());
        if (group == null) {
            LogUtils.d("im_chat", "创建群组之后 获取本地群信息   failed");
            mControl.getGroupInfoFromSDKServer(groupEntity.getGroup_id());
        } else {
            LogUtils.d("im_chat", " 创建群组之后 获取本地群信息   failed   success");
            NavigateManager.gotoGroupChat(getActivity(), groupEntity.getGroup_id());
        }
    }


    /**
     * Repeats the local lookup after the fetch. On success it opens the group chat using the
     * EMGroup in slot 1 of mModel; if the group is still missing, it only logs.
     */
    public void getGroupInfoFromSDKServerCallBack() {
        final EMGroup groupBd = EMClient.getInstance().groupManager().getGroup(groupEntity.getGroup_id());

        if (groupBd != null) {
            LogUtils.d("im_chat", "groupBd =" + groupBd.getGroupId());
            EMGroup group = (EMGroup) mModel.get(1);
            NavigateManager.gotoGroupChat(getActivity(), group.getGroupId());
        } else {
            LogUtils.d("im_chat", "groupBd =  null " + groupBd);
        }
    }



}
