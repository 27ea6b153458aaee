/*
 * Hosts several in-app web pages in one screen, chosen by the integer "type" extra: configURL
 * builds the page URL and initial title from intent extras, and initTitleBar sets up the matching
 * title text and back handling. Both run from onCreate, with the URL and listener set before
 * super.onCreate, then the share entity, title bar and share sheet afterwards. announcementEntity
 * holds the URL and title that showShareView hands to the share sheet. The closeable flag and
 * setCloseable, together with onResume and onKeyUp, decide the status bar colour and whether the
 * back key is passed on.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.listener.CloseableActivity;
import com.dalmevio.rentagent.kernel.listener.ShareItemClickListener;
import com.dalmevio.rentagent.kernel.parameter.APPParams;
import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.ui.home.entity.anonucement.AnnouncementEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseWebViewActivity;
import com.dalmevio.rentagent.util.app.AppInfoUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.common.ShareManager;
import com.dalmevio.rentagent.util.share.ShareControlEntity;
import com.dalmevio.rentagent.util.share.detail.AnnouncementShareImpl;
import com.dalmevio.rentagent.util.share.view.BottomGirdActionView;
import com.dalmevio.rentagent.util.share.view.ShareAdapter;
import com.dalmevio.rentagent.util.webview.control.AnnouncementWebViewControl;
import com.dalmevio.rentagent.util.webview.control.WebViewDetailControl;

import java.util.List;

public class WebViewActivity extends BaseWebViewActivity implements CloseableActivity, BaseWebViewActivity.AnnouncementShareListener {

    protected BottomGirdActionView shareBottomView;
    /**
     * 当前的页面url
     */
    private String url;
    // 1 系统公告, 2 应用功能, 3 我的考勤, 7 联系人考勤, 9 商业计算器
    private int currentType = 1;
    /**
     * Carries the URL and title used for sharing; setShareTitle replaces the title, and
     * showShareView replaces the URL with the page currently shown.
     */
    protected AnnouncementEntity announcementEntity;

    /**
     * Used only for type 7, where it goes into the query string.
     */
    private String departmentId;
    private String agentId;

    /**
     * Overwritten from the "title" extra, which may be null, and replaced by the calculator string
     * for type 9.
     */
    private String initTitle = "";
    /**
     * 页面是否可关闭，为false时状态栏使用main_status_color
     */
    private boolean closeable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the base class sees the view type and the share listener
        // from the start.
        ConfigType();

        // The URL is built before super.onCreate, so loadURL already has a value if the base class
        // calls it during creation.
        configURL();

        super.onCreate(savedInstanceState);

        initEntity();

        initTitleBar();

        initShareView();
    }

    private void ConfigType() {
        TYPE_CURRENT_WEBVIEW = 1;
        setAnnouncementShareListener(this);
    }

    private void configURL() {
        // A missing "type" extra falls back to 1, the announcement page; an unmatched type leaves
        // url null.
        currentType = getIntent().getIntExtra("type", 1);
        agentId = getIntent().getStringExtra("agent_id");
        departmentId = getIntent().getStringExtra("department_id");
        initTitle = getIntent().getStringExtra("title");

        switch (currentType) {
            case 1:
                url = Hosts.getAnnouncementURL() + getURLParams();
                break;

            case 2:
                url = Hosts.getFunctionFeatures() + getURLParams();
                break;

            case 3:
                // Type 3 adds company and version params, then token params; for example, the
                // attendance host + "?company_id=…&version=…" + the token string.
                url = Hosts.getPersonAttendanceURL() + getURLParams() + UrlManager.getTokenParams();
                break;
            case 7:
                // Type 7 uses the same host as type 3 but identifies the contact by user and
                // department; a missing extra appears as the text "null" in the query.
                url = Hosts.getPersonAttendanceURL() + getContactsAttendanceParams() + UrlManager.getTokenParams();
                break;
            case 9:
                url = Hosts.getCalculatorBussniss();
                initTitle = getResources().getString(R.string.string_calculator);
                break;

            default:
                break;
        }
    }

    private String getContactsAttendanceParams() {
        // String concatenation turns a null agentId or departmentId into the literal "null".
        String params = "?user_id=" + agentId + "&department_id=" + departmentId;
        return params;
    }

    /**
     * 获取参数
     */
    private String getURLParams() {
        // Starts with '?', so this must be the first query part appended to a host URL.
        return "?company_id=" + APPParams.COMPANY_ID + "&version=" + AppInfoUtil.getAppVersion(this);
    }

    protected void initEntity() {
        announcementEntity = new AnnouncementEntity();
        // Stores the starting URL and title; showShareView later updates the URL to the page
        // actually displayed.
        announcementEntity.setUrl(url);
        announcementEntity.setTitle(initTitle);
    }

    @Override
    protected void initTitleBar() {
        switch (currentType) {
            case 1:
                initAnnouncmentTitleVIew();
                break;

            case 2:
                initFratureTitleView();
                break;

            case 3:
                initPersonAttendaceTitleView();
                break;
            case 7:
                // Title and back handling for type 7 depend on initTitle being non-empty; with no
                // title neither is set here.
                initContactAttendanceTitle();
                break;
            case 9:
                initBusinessCaclulatorTitle();
                break;

            default:
                break;
        }
    }

    private void initBusinessCaclulatorTitle() {
        // The calculator keeps whatever title the layout shows and only wires the back button.
        initTitleBarListener();
    }

    private void initContactAttendanceTitle() {
        if (!IsNullOrEmpty.isEmpty(initTitle)) {
            tvTitle.setText(initTitle);
            llBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes directly, without stepping back through web history as
                    // closeCurActivity does.
                    closeActivityByAPP();
                }
            });
        }
    }

    public void  closeActivityByAPP(){
        finish();
    }
    private void initTitleBarListener() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps through web history first, closing only when there is none.
                closeCurActivity();
            }
        });
    }

    /**
     * 我的考勤标题栏
     */
    private void initPersonAttendaceTitleView() {
        tvTitle.setText(getString(R.string.string_person_attendace));
        initTitleBarListener();
    }

    /**
     * 应用功能初始化title
     */
    private void initFratureTitleView() {
        tvTitle.setText(getString(R.string.string_me_app_frature_function));
        initTitleBarListener();
    }

    private void initAnnouncmentTitleVIew() {
        tvTitle.setText(getString(R.string.announcement));
        tvRight.setBackgroundResource(R.drawable.selector_title_share);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareView();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurActivity();
            }
        });

        // The share button starts hidden; announcementShowShareView shows it when the base class
        // reports a shareable page.
        hideShareVisibable();

    }

    /**
     * 设置标题栏右侧按钮是否可见
     */
    public void setChowTitleBarRightVisiable(boolean flag) {
        tvRight.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示分享的details
     */
    public void showShareView() {

        if (shareBottomView != null) {
            // Refreshes the shared URL so links followed inside the page are shared, not the
            // starting URL.
            announcementEntity.setUrl(mWebView.getUrl());

            ShareManager shareManager = new ShareManager(this);

            List<ShareControlEntity> listData = shareManager.fillData();

            AnnouncementShareImpl shareInfo = new AnnouncementShareImpl(announcementEntity, this);

            mShareAdapter = new ShareAdapter(this, listData, shareInfo);

            // Skipped if initShareView has not yet created the bottom view.
            shareBottomView.show(mShareAdapter, new ShareItemClickListener());
        }

    }

    @Override
    protected void loadURL() {
        mWebView.loadUrl(url);
    }

    @Override
    protected void closeCurActivity() {
        // Going back hides the right title button, since the earlier page may not be shareable;
        // with no history the WebView is destroyed before finishing.
        if (mWebView.canGoBack()) {

            mWebView.goBack();
            setChowTitleBarRightVisiable(false);
        } else {
            mWebView.destroy();
            finish();
        }
    }


    /**
     * 获取当前的控制
     */
    @Override
    protected WebViewDetailControl getCurWebViewControl() {
        // Each call returns a new control bound to this activity.
        return new AnnouncementWebViewControl(this);
    }

    @Override
    protected void setWebviewJsSetting(WebView webView) {

    }


    /**
     * 初始化分享的popwindow
     */
    protected void initShareView() {
        shareBottomView = new BottomGirdActionView(this, false, getString(R.string.share), true);
        // Attaches the share sheet once during onCreate; showShareView only fills and shows it.
        shareBottomView.attachView();
    }

    public void setShareTitle(String title) {
        announcementEntity.setTitle(title);
    }

    /**
     * 标题为空时使用初始标题
     */
    public void setTitle(String title) {
        // An empty title keeps the initial title; if both are empty the current text stays
        // unchanged.
        if (!IsNullOrEmpty.isEmpty(title)) {
            tvTitle.setText(title);
        } else if (!IsNullOrEmpty.isEmpty(initTitle)) {
            tvTitle.setText(initTitle);
        }

    }

    @Override
    public void announcementShowShareView(boolean showShareView) {
        // Called through the listener registered in ConfigType to toggle the share button.
        if (showShareView) {
            showShareVisibable();
        } else {
            hideShareVisibable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the status colour on each resume so it matches the current closeable state.
        if (!closeable) {
            initStatusColor(R.color.main_status_color);
        }else {
            initStatusColor(R.color.primary_color);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the page is not closeable the back key is not passed to super, so the default
            // back handling does not run.
            if (!closeable()) {
                return false;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean closeable() {
        return closeable;
    }

    @Override
    public void setCloseable(boolean closeAble) {
        // The colour is applied before the flag is stored; onResume uses the same mapping
        // afterwards.
        if (!closeAble) {
            initStatusColor(R.color.main_status_color);
        }else {
            initStatusColor(R.color.primary_color);
        }
        closeable = closeAble;
    }
}
