/*
 * Drives the login screen, which takes a phone account, a company id and a password. Login runs in
 * two steps through LoginControl. login validates the input and asks for a base URL for the
 * company id. getBaseURLCallBack points the global host at the returned URI and sends the
 * credentials in a NavLoginEntity. The success callbacks save the phone and company id to shared
 * preferences, set APPParams.COMPANY_ID and then move to the next screen. onResume prefills the
 * fields from those saved values. Results reach the callbacks through mModel, read by key.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.EallIp;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.control.LoginControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.kernel.parameter.APPParams;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.entity.login.BaseUrlEntity;
import com.dalmevio.rentagent.ui.home.entity.login.NavLoginEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.TelephoneNumUtil;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.common.KeyBoardUtil;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;
import com.dalmevio.rentagent.util.views.TipTool;

/**
 * The activity serves as its own text watcher, editor-action listener and touch listener, so one
 * instance handles input changes, the keyboard Done action and touches on the scroll view.
 */
public class LoginActivity extends BaseActivity<LoginControl> implements TextWatcher, View.OnTouchListener, TextView.OnEditorActionListener {
    /**
     * Set only in newVerifyCodeSuccessCallBack, from the mModel entry at key 1.
     */
    private AccountEntity mAccountEntity;
    @Bind(R.id.et_account)
    EditText mEtAccount;
    @Bind(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_tel)
    TextView mTvTel;
    @Bind(R.id.rl_selection_city)
    RelativeLayout mRlSelectionCity;
    @Bind(R.id.tv_select_city)
    TextView mTvSelectCity;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.et_company_id)
    EditText mEtCompanyId;
    @Bind(R.id.tv_conpany_info)
    TextView tvConpanyInfo;
    @Bind(R.id.tv_app_name)
    TextView tvAppName;
    @Bind(R.id.tv_introduce_top)
    TextView tvIntroduceTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because bind finds each required
        // view inside it and throws if one is missing.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Runs after bind because it uses the bound fields, which are null before that.
        initListener();
        initView();
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }

    private void initView() {
        // The fixed name fills the placeholder in the login_activity_introduce format string.
        tvIntroduceTop.setText(getString(R.string.login_activity_introduce, "示例公寓经纪人"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on create. Whenever a stored phone or company id is
        // non-empty, it overwrites whatever is in that field.
        initLocalConfig();
    }

    private void initListener() {
        mEtAccount.addTextChangedListener(this);
        mEtCompanyId.addTextChangedListener(this);
        mEtVerifyCode.addTextChangedListener(this);
        mEtVerifyCode.setOnEditorActionListener(this);
        // A touch on the scroll view reaches onTouch, which hides the soft keyboard.
        mScrollView.setOnTouchListener(this);
    }

    private void initLocalConfig() {
        String phoneNumber = EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).localPhoneInfo();
        String conpanyId = EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).localCompanyId();
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEtAccount.setText(phoneNumber);
        }
        if (!TextUtils.isEmpty(conpanyId)) {
            mEtCompanyId.setText(conpanyId);
        }
        // The current year from DateUtil.getYear() fills the placeholder in the
        // login_activity_company format string.
        String company_info = String.format(getResources().getString(R.string.login_activity_company), DateUtil.getYear());
        tvConpanyInfo.setText(company_info);
    }

    @OnClick(R.id.btn_login)
    public void login() {
        // Nothing is sent unless all checks pass. The company id is trimmed before it goes to
        // getBaseURL.
        if (checkInput()) {
            mControl.getBaseURL(mEtCompanyId.getText().toString().trim());
        }
    }


    /**
     * Called when getBaseURL answers, with the result in mModel under "url". UrlManager.HOST and
     * EallIp.Ip1 are set before mControl.login, so the login request below goes to the host
     * returned for this company.
     */
    public void getBaseURLCallBack() {
        BaseUrlEntity urlEntity = (BaseUrlEntity) mModel.get("url");
        if (urlEntity != null) {
            String BaseURL = urlEntity.getUri();
            UrlManager.HOST = BaseURL;
            EallIp.Ip1 = BaseURL;
        } else {
            TipTool.onCreateTip(this, "服务器返回的URI 格式错误");
            // With no entity, the tip is shown and the method returns without calling login.
            return;
        }

        // The time is the current epoch value in milliseconds, as a string. Only the company id is
        // trimmed; the account and password go through exactly as typed.
        String currentTime = System.currentTimeMillis() + "";
        NavLoginEntity navLogin = new NavLoginEntity();
        navLogin.setCompany_id(mEtCompanyId.getText().toString().trim());
        navLogin.setUsername(mEtAccount.getText().toString());
        navLogin.setPass_word(mEtVerifyCode.getText().toString());
        navLogin.setTime(currentTime);
        mControl.login(navLogin);
    }

    /**
     * 账号登录回调
     */
    public void loginCallBack() {
        saveLocalInfo();
        NavigateManager.gotoMainActivity(this);
    }

    /**
     * Unlike loginCallBack, this only saves the local info and does not navigate.
     */
    public void loginVerifyCodeCallBack() {
        saveLocalInfo();
    }

    /**
     * Checks run in order and stop at the first failure: a valid phone, then a non-empty company
     * id, then a non-empty password. Only the company id and password failures show a toast dialog
     * from this method. Returns true only when all three checks pass.
     */
    private boolean checkInput() {
        boolean isValid = false;
        if (TelephoneNumUtil.isValide(this, mEtAccount.getText().toString().trim()).isValide()) {
            if (TextUtils.isEmpty(mEtCompanyId.getText().toString())) {
                TipTool.onCreateToastDialog(this, getString(R.string.login_activity_input_conpany_id_hint));
            } else if (TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
                TipTool.onCreateToastDialog(this, getString(R.string.login_activity_empty_password_hint));
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * 登录成功需要跳转至主页面
     */
    public void newLoginSuccessCallBack() {
        saveLocalInfo();
        NavigateManager.gotoMainActivity(this);
    }

    /**
     * 验证码登录成功需要跳转至验证码界面
     */
    public void newVerifyCodeSuccessCallBack() {
        saveLocalInfo();
        // This result is read from mModel under the integer key 1, not a string key. Its device id
        // is saved before the verify-code screen opens.
        mAccountEntity = (AccountEntity) mModel.get(1);
        EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).deviceId(mAccountEntity.getDevice_id());
        NavigateManager.verifyCodeActivity(this, mAccountEntity);
    }


    private void saveLocalInfo() {
        // Every save, on each success path, sets the contacts refresh flag to true.
        EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).needFrushContacts(true);
        // Empty fields are skipped, so a value saved earlier is kept rather than cleared.
        if (!IsNullOrEmpty.isEmpty(mEtAccount.getText().toString())) {
            EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).localPhoneInfo(mEtAccount.getText().toString());
        }
        if (!IsNullOrEmpty.isEmpty(mEtCompanyId.getText().toString())) {
            EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).localCompanyId(mEtCompanyId.getText().toString());
        }
        // COMPANY_ID is read back from preferences, not from the field. It holds the stored id
        // even when the field was empty.
        APPParams.COMPANY_ID = EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).localCompanyId();
    }


    @OnClick(R.id.tv_tel)
    public void callUp() {
        // The number to call comes from the login_activity_call_up_phone_value string resource.
        String phoneNumber = getResources().getString(R.string.login_activity_call_up_phone_value);
        NavigateManager.goToSystemCallUpActivity(this, phoneNumber);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action on the verify-code field starts a login, and only when all three
        // fields are non-empty after trimming. login() still runs checkInput on top of this.
        // Returning false leaves the event unconsumed, so the default IME handling still happens.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (inputIsNotEmpty()) {
                login();
            }
        }
        return false;
    }

    private boolean inputIsNotEmpty() {
        return !IsNullOrEmpty.isEmpty(mEtAccount.getText().toString().trim()) && !IsNullOrEmpty.isEmpty(mEtVerifyCode.getText().toString().trim()) && !IsNullOrEmpty.isEmpty(mEtCompanyId.getText().toString().trim());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the ScrollView handle the touch as usual, so it still scrolls while
        // the keyboard hides.
        KeyBoardUtil.hideKeyboard(LoginActivity.this);
        return false;
    }
}
