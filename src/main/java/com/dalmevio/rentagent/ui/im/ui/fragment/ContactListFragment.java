/*
 * Shows the user's contacts sorted by the pinyin of their names, with a header row for search and
 * groups and a side bar that drives a floating letter overlay. Contacts come from the local
 * UserEntity table when it holds at least two rows. Otherwise, if the device is online and a
 * shared-preference flag says a refresh is due, the controller fetches them, and
 * getAddressListCallBack reads the result from mModel, shows it and rewrites the table. An
 * EventBus message with value 1 re-runs lazyLoad once the list view is bound. Before each render a
 * letter overlay is added to the WindowManager, and onDestroy removes it.
 */
package com.dalmevio.rentagent.ui.im.ui.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.ContactsAdapter;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.common.CN2Pinyin;
import com.dalmevio.rentagent.util.eventbus.EBContractsMessage;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.widget.ContactsSideBar;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactListFragment extends ChatBaseFragment implements View.OnClickListener {
    /**
     * Letter overlay added directly to the window rather than to the fragment's view tree. It must
     * be removed through mWindowManager, which is always assigned together with it.
     */
    private TextView mDialogText;

    private ContactsAdapter mAdapter;
    @Bind(R.id.lv_contacts_list)
    ListView mTabAddressListView;
    @Bind(R.id.sideBarContact)
    ContactsSideBar mSideBarContact;

    private View head;
    private WindowManager mWindowManager;
    private LinearLayout searchWrapper;
    private LinearLayout groupWrapper;
    /**
     * Filter ids read from the arguments and passed to getAddressList. They stay empty strings
     * without arguments, but Bundle.getString yields null for a missing key.
     */
    private String mDocumentId = "";
    private String mDepartId = "";
    private boolean requestFlag = true;

    /**
     * Current contact list shared by lazyLoad, the server callback, sorting and the search
     * navigation. A null or empty list means nothing has been loaded yet.
     */
    private List<UserEntity> userEntities;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive before the view exists. That is
        // why onMessageEvent checks the list view first.
        EventBus.getDefault().register(this);

        if(null != getArguments()){
            mDocumentId = getArguments().getString("document_id");
            mDepartId = getArguments().getString("depart_id");
        }

    }

    @Override
    public void onDestroy() {
        if (mDialogText != null) {
            mWindowManager.removeViewImmediate(mDialogText);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EBContractsMessage event) {
        // Value 1 asks for a reload. Since lazyLoad does nothing while userEntities is non-empty,
        // a reload only takes effect while the list is still empty.
        if (event.message == 1 && mTabAddressListView != null) {
            lazyLoad();
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When offline, the side bar is hidden up front because there may be no data for it to
        // index.
        if (!NetWorkUtil.getInstance().isNetConnected()) {
            mSideBarContact.setVisibility(View.GONE);
        }
        // The header is inflated without a parent and added before any adapter is set. Older
        // ListView versions require this order for addHeaderView.
        head = LayoutInflater.from(mContext).inflate(R.layout.head_contact_list, null);
        mTabAddressListView.addHeaderView(head);
        searchWrapper = (LinearLayout) head.findViewById(R.id.ll_search_wrapper);
        groupWrapper = (LinearLayout) head.findViewById(R.id.ll_group_wrapper);
        searchWrapper.setOnClickListener(this);
        groupWrapper.setOnClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        // Loads only when nothing is held, so later calls with a populated list change nothing.
        if(userEntities == null || userEntities.isEmpty()){
            userEntities = UserEntity.listAll(UserEntity.class);
            // Fewer than two cached rows, such as zero or a single row, count as no cache and fall
            // through to the network path.
            if(userEntities != null && userEntities.size() >= 2){
                loadLocalCache();
            }else {
                if(NetWorkUtil.getInstance().isNetConnected()){
                    // The refresh flag is cleared before the request is sent, so a later lazyLoad
                    // won't request again until something sets the flag back.
                    Boolean needFrush = ((LocalLoginBasicInfoSharePreference) getSharePreference(LocalLoginBasicInfoSharePreference.class)).needFrushContacts();
                    if(needFrush){
                        ((LocalLoginBasicInfoSharePreference) getSharePreference(LocalLoginBasicInfoSharePreference.class)).needFrushContacts(false);
                        mControl.getAddressList(mDocumentId,mDepartId);
                    }
                }else {
                    // Offline with no usable cache, only a tip is shown and the list stays empty.
                    TipTool.onCreateTip(getActivity(), getActivity().getResources().getString(R.string.string_can_not_get_contacts_info));
                }
            }
        }
    }


    /**
     * 本地缓存数据
     */
    public void loadLocalCache() {
        // Each call replaces the overlay window, and the current one is removed in onDestroy.
        if (mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeViewImmediate(mDialogText);
        }
        mDialogText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_position, null);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is neither focusable nor touchable, so touches reach the list and side bar
        // beneath it. TRANSLUCENT keeps the layout's transparency.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        // The side bar writes the current index letter into this overlay.
        mSideBarContact.setTextView(mDialogText);
        //对List进行排序
        Collections.sort(userEntities, new Comparator<UserEntity>() {
            @Override
            public int compare(UserEntity lhs, UserEntity rhs) {
                // Names are compared by their pinyin transcription, so Chinese names sort by
                // sound. For example, a name transcribed as 'li' sorts before one transcribed as
                // 'wang'.
                String py1 = CN2Pinyin.getPYFromCN(lhs.getUser_name());
                String py2 = CN2Pinyin.getPYFromCN(rhs.getUser_name());
                return py1.compareTo(py2);
            }
        });
        updateViewByData(userEntities);
    }

    /**
     * Runs after the controller's address-list request. It reads the list from slot 1 of mModel
     * and repeats the overlay setup from loadLocalCache. It then shows the list unsorted and
     * replaces the local cache.
     */
    public void getAddressListCallBack() {
        if (mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeViewImmediate(mDialogText);
        }
        mDialogText = (TextView) LayoutInflater.from(mContext).inflate(R.layout.list_position, null);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        mSideBarContact.setTextView(mDialogText);
        userEntities = (List<UserEntity>) mModel.getList(1);

        // 判断是否来自于初始化请求
        requestFlag = false;
        updateViewByData(userEntities);
        // Saving after display means a later lazyLoad with an empty in-memory list finds these
        // rows in the table.
        saveContractToLocal(userEntities);
    }



    private void saveContractToLocal(List<UserEntity> userEntities) {
        // The table is cleared first, so the cache holds exactly the latest server list rather
        // than a merge with older rows.
        UserEntity.deleteAll(UserEntity.class);
        int size = userEntities.size();
        for (int index = 0; index < size; index++) {
            UserEntity entity = userEntities.get(index);
            entity.save();
        }
    }


    /**
     * Builds a fresh adapter on every call instead of updating the previous one.
     */
    private void updateViewByData(List<UserEntity> entities) {
        mAdapter = new ContactsAdapter(mContext, entities);
        mTabAddressListView.setAdapter(mAdapter);
        mSideBarContact.setListView(mTabAddressListView);
        // The overlay is hidden after each render, so both callers must assign mDialogText before
        // calling this method, which they do.
        mDialogText.setVisibility(View.INVISIBLE);
        if (mTabAddressListView.getLastVisiblePosition() == entities.size() - 1) {
            mSideBarContact.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // Search is handed the in-memory contact list as it stands at click time. Group navigation
        // needs no data.
        switch (v.getId()) {
            case R.id.ll_search_wrapper:
                NavigateManager.gotoSearchContacts(getActivity(),userEntities,1);
                break;
            case R.id.ll_group_wrapper:
                NavigateManager.gotoGroupList(getActivity());
                break;
        }
    }


}
