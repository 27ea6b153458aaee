/*
 * Drives the agent sign-in screen: the user picks a city, which carries a company id, enters a
 * phone number and verification code, then taps login or the keyboard's Done key. Login first asks
 * LoginControl for a base URL for that company, then getBaseURLCallBack sends the credentials, and
 * one of two success callbacks follows. Shared state is the chosen city, the text fields and a
 * preferences object holding city, phone, company and device id, which onResume uses to refill the
 * form.
 */
package com.dalmevio.rentagent.ui.activity;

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
import com.dalmevio.rentagent.kernel.control.LoginControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.kernel.parameter.APPParams;
import com.dalmevio.rentagent.ui.home.entity.login.AccountCityEntity;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.entity.login.BaseUrlEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.TelephoneNumUtil;
import com.dalmevio.rentagent.util.common.DateUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.common.KeyBoardUtil;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;
import com.dalmevio.rentagent.util.views.TipTool;

/**
 * The bound fields are package-private because the generated binder assigns them directly.
 */
public class LoginActivity extends BaseActivity<LoginControl> implements TextWatcher, View.OnTouchListener, TextView.OnEditorActionListener {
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
    @Bind(R.id.tv_affiliate)
    TextView tvAffiliate;
    @Bind(R.id.tv_time)
    TextView tvTime;

    private AccountEntity mAccountEntity;
    /**
     * Stays null until a city is restored from preferences or returned by the picker; login is
     * refused while it is null.
     */
    private AccountCityEntity mCityEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_meiliwu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Views must be bound before initListener and initView touch them, and the preferences
        // object must exist before onResume reads it.
        ButterKnife.bind(this);
        localLoginBasicInfoSharePreference = EsperPreferenceUtil.
                getSharePrefence(LocalLoginBasicInfoSharePreference.class, this);
        initListener();
        initView();
    }

    @Override
    protected int getStatusColor() {
        return R.color.background_color;
    }

    protected void initView() {
        tvAffiliate.setText(getString(R.string.login_activity_introduce, getString(R.string.app_company)));
        // The year is turned into a string by concatenation so it can fill the format argument.
        tvTime.setText(getString(R.string.login_activity_company, "" + DateUtil.getYear()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult, which has already saved a newly picked city, so reloading
        // here shows that same city again.
        initLocalConfig();
    }

    private void initListener() {
        mEtAccount.addTextChangedListener(this);
        mEtVerifyCode.addTextChangedListener(this);
        mEtVerifyCode.setOnEditorActionListener(this);
        mScrollView.setOnTouchListener(this);
    }

    //本地信息整理
    LocalLoginBasicInfoSharePreference localLoginBasicInfoSharePreference;

    private void initLocalConfig() {
        AccountCityEntity accountCityEntity = localLoginBasicInfoSharePreference.localCityInfo();
        String phoneNumber = localLoginBasicInfoSharePreference.localPhoneInfo();
        if (accountCityEntity != null) {
            mCityEntity = accountCityEntity;
            initCityData(mCityEntity);
        }
        // A saved phone number replaces whatever is in the account field on each resume.
        if (!TextUtils.isEmpty(phoneNumber)) {
            mEtAccount.setText(phoneNumber);
        }

    }

    /**
     * 经纪人登录操作
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // The request continues only when all input checks pass, so mCityEntity is non-null when
        // its company id is read here.
        if (checkoutInputOk()) {
            mControl.getBaseURL(mCityEntity.getCompany_id());
        }
    }

    /**
     * Checks run in order: city, then phone validity, then verification code. Example: city set,
     * valid phone, empty code gives the empty-password toast and returns false; an invalid phone
     * returns false with no toast raised here.
     */
    private boolean checkoutInputOk() {
        boolean b = false;
        if (mCityEntity == null) {
            TipTool.onCreateToastDialog(this, getString(R.string.login_activity_empty_city_hint));
        } else if (TelephoneNumUtil.isValide(this, mEtAccount.getText().toString().trim()).isValide()) {
            if (TextUtils.isEmpty(mEtVerifyCode.getText().toString())) {
                TipTool.onCreateToastDialog(this, getString(R.string.login_activity_empty_password_hint));
            } else {
                b = true;
            }
        }
        return b;
    }

    //下面为登陆回调方法
    public void getBaseURLCallBack() {
        BaseUrlEntity baseUrlEntity = (BaseUrlEntity) mModel.get("url");
        // Reads the account and code again from the fields, so edits made while the base URL
        // request ran are what get sent.
        mControl.newAgentLogin(
                mCityEntity.getCompany_id(),
                mEtAccount.getText().toString(),
                mEtVerifyCode.getText().toString());
    }

    public void newLoginSuccessCallBack() {
        // Saving runs before navigation, and finish removes this screen from the back stack.
        saveLocalInfo();
        NavigateManager.gotoMainActivity(LoginActivity.this);
        finish();
    }

    public void newVerifyCodeSuccessCallBack() {
        saveLocalInfo();
        // The account is read from the model under key 1, and its device id is stored before
        // opening the verification screen.
        mAccountEntity = (AccountEntity) mModel.get(1);
        localLoginBasicInfoSharePreference.deviceId(mAccountEntity.getDevice_id());
        NavigateManager.verifyCodeActivity(this, mAccountEntity);
    }

    /**
     * Sets the contacts refresh flag and stores city, phone and company id, and also copies the
     * company id into the static APPParams.COMPANY_ID for other code to read.
     */
    private void saveLocalInfo() {
        localLoginBasicInfoSharePreference.
                needFrushContacts(true);
        localLoginBasicInfoSharePreference.
                localCityInfo(mCityEntity);
        localLoginBasicInfoSharePreference.
                localPhoneInfo(mEtAccount.getText().toString());
        localLoginBasicInfoSharePreference.localCompanyId(mCityEntity.getCompany_id());
        APPParams.COMPANY_ID = mCityEntity.getCompany_id();
    }

    @OnClick(R.id.tv_tel)
    public void callUp() {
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
        // Only the Done action is handled; both fields must be non-empty after trimming, and login
        // still runs the full checks. Returning false leaves the default editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (!IsNullOrEmpty.isEmpty(mEtAccount.getText().toString().trim()) &&
                    !IsNullOrEmpty.isEmpty(mEtVerifyCode.getText().toString().trim())) {
                login();
            }
        }
        return false;
    }

    @OnClick(R.id.rl_selection_city)
    public void chooseCityOperation() {
        // Request code 22 must match the check in onActivityResult.
        NavigateManager.selectCityActivity(this, 22);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked; any returned intent is read for a "city" extra.
        if (requestCode == 22 && data != null) {
            mCityEntity = (AccountCityEntity) data.getSerializableExtra("city");
            if (mCityEntity != null) {
                localLoginBasicInfoSharePreference.localCompanyId(mCityEntity.getCompany_id());
                localLoginBasicInfoSharePreference.localCityInfo(mCityEntity);
            }
            // Called even when the extra is missing; initCityData ignores null and leaves the
            // previous label.
            initCityData(mCityEntity);
        }
    }

    private void initCityData(AccountCityEntity accountCityEntity) {
        if (accountCityEntity != null) {
            mTvSelectCity.setText(accountCityEntity.getCity());
            // The label colour changes once a real city is shown.
            mTvSelectCity.setTextColor(getResources().getColor(R.color.font_base_color));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view hides the keyboard; returning false lets the touch still
        // scroll.
        KeyBoardUtil.hideKeyboard(this);
        return false;
    }

}
