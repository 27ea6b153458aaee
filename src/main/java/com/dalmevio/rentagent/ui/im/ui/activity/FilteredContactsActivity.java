/*
 * Shows a contact list narrowed by a document id and a department id passed in the intent.
 * onCreate reads the extras, sets the title, hides the letter sidebar when offline and asks
 * mControl to fetch the address list. The result arrives later through getAddressListCallBack,
 * which takes the list from mModel and fills the ListView through a ContactsAdapter. It also links
 * the sidebar to the list and to a floating letter overlay, then saves each entry locally. The
 * overlay window belongs to this activity and is removed before being replaced or in onDestroy.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.ContactsAdapter;
import com.dalmevio.rentagent.util.app.NetWorkUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.widget.ContactsSideBar;

import java.util.List;

/**
 * 声明：筛选后的通讯录页面
 */
public class FilteredContactsActivity extends ChatBaseActivity {
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.fl_container)
    FrameLayout mFlContener;
    @Bind(R.id.loading_nodate_img)
    ImageView mLoadingNodateImg;
    @Bind(R.id.tv_nodate)
    TextView mTvNodate;
    @Bind(R.id.no_contact)
    RelativeLayout mNoContact;
    @Bind(R.id.tab_address_listView)
    ListView mTabAddressListView;
    @Bind(R.id.sideBarContact)
    ContactsSideBar mSideBarContact;
    @Bind(R.id.title_bar)
    RelativeLayout mTitleBar;
    @Bind(R.id.tv_right)
    TextView tvRight;


    /**
     * Static, so its value is shared across instances; initView resets it to true each time before
     * using it.
     */
    private static boolean SHOW_TITLE_BAR = true;
    private List<UserEntity> userEntities;
    /**
     * Floating letter overlay added through the window manager; it is null until the first
     * address-list callback, and mWindowManager is set at the same time.
     */
    private TextView mDialogText;
    private WindowManager mWindowManager;
    private String removeUid = "";
    private float START_ALPHA = 0.0f;
    private float END_ALPHA = 1.0f;
    private ContactsAdapter mAdapter;
    private String mDepartId;
    private String mDocumentId;
    private String mTitle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_filtered_contacts;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The extras must be read before initView, because initView chooses the title from mTitle.
        getIntentData();
        initView();
        initData();
        initListener();
        getAddressListsDataFromServer();
    }

    private void getAddressListsDataFromServer() {
        // The two ids go through exactly as received from the intent, and either may be null if
        // the caller left it out.
        mControl.getAddressList(mDocumentId, mDepartId);
    }

    /**
     * 获取上个页面传递过来的值
     */
    private void getIntentData() {
        mDocumentId = getIntent().getStringExtra("document_id");
        mDepartId = getIntent().getStringExtra("depart_id");
        mTitle = getIntent().getStringExtra("title");
    }

    private void initListener() {

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView() {
        SHOW_TITLE_BAR = true;
        setTitleShow(SHOW_TITLE_BAR);
        // A missing or empty title extra falls back to the contacts string resource.
        if (!IsNullOrEmpty.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        } else {
            tvTitle.setText(getString(R.string.contacts));
        }
    }

    private void setTitleShow(Boolean isShow) {
        if (isShow) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    private void initData() {
        // When offline, the sidebar is hidden from the start; nothing later in this class sets it
        // back to visible.
        if (!NetWorkUtil.getInstance().isNetConnected()) {
            mSideBarContact.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the address list has loaded. Each call adds another list header and replaces
     * the overlay window.
     */
    public void getAddressListCallBack() {
        View headView = LayoutInflater.from(this).inflate(R.layout.head_none, null);
        mTabAddressListView.addHeaderView(headView);
        // getParent is non-null only while the overlay is attached, so the previous overlay is
        // removed only if it is still showing. Removing an unattached view from a WindowManager
        // would throw.
        if (mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        mDialogText = (TextView) LayoutInflater.from(this).inflate(R.layout.list_position, null);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The overlay wraps its text and is neither focusable nor touchable, so touches and keys
        // reach the activity beneath it; it uses a translucent pixel format.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mDialogText, lp);
        mSideBarContact.setTextView(mDialogText);
        // userEntities stays null until this line, and both helpers called below read it.
        userEntities = mModel.getList(1);
        updateViewByData(userEntities);
        saveToLocalDataBase();
    }

    @Override
    protected void onDestroy() {
        // Removing the overlay before super.onDestroy stops the added window from outliving the
        // activity.
        if (mDialogText != null && mDialogText.getParent() != null) {
            mWindowManager.removeView(mDialogText);
        }
        super.onDestroy();
    }

    private void saveToLocalDataBase() {
        // Each entity is saved one at a time; an empty list saves nothing.
        int size = userEntities.size();
        for (int i = 0; i < size; i++) {
            UserEntity userEntity = userEntities.get(i);
            userEntity.save();
        }
    }

    private void updateViewByData(List<UserEntity> userEntities) {
        mAdapter = new ContactsAdapter(this, userEntities);
        mTabAddressListView.setAdapter(mAdapter);
        mSideBarContact.setListView(mTabAddressListView);
        // The overlay starts hidden after each refresh, even though it was just attached to the
        // window.
        mDialogText.setVisibility(View.INVISIBLE);
        // If the last visible position equals the last list index, for example 4 for five users,
        // all rows are taken to fit and the sidebar is hidden.
        if (mTabAddressListView.getLastVisiblePosition() == userEntities.size() - 1) {
            mSideBarContact.setVisibility(View.GONE);
        }
    }
}
