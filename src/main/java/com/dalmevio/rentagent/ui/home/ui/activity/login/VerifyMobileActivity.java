/*
 * Screen where a code is typed into four separate boxes, checked against a hash carried in the
 * launching Intent, and then used to log in. onCreate binds the views, reads the AccountEntity
 * extra to fill the hint text, and wires the listeners. Every edit in any box calls
 * afterTextChanged. While a box is empty, it moves focus to the first empty box. Once all four are
 * filled, it compares the MD5 of the joined text with the entity's verify key, and on a match asks
 * the LoginControl to log in. Pressing delete in an empty box clears the box before it and moves
 * focus back there. newLoginSuccessCallBack leads on to the main screen.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.LoginControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.entity.login.AccountEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.common.KeyBoardUtil;
import com.dalmevio.rentagent.util.common.StringUtils;
import com.dalmevio.rentagent.util.shareprefrence.LocalLoginBasicInfoSharePreference;
import com.dalmevio.rentagent.util.views.TipTool;

public class VerifyMobileActivity extends BaseActivity<LoginControl> implements TextWatcher ,View.OnKeyListener {

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.edit_first)
    EditText mEditFirst;
    @Bind(R.id.edit_second)
    EditText mEditSecond;
    @Bind(R.id.edit_third)
    EditText mEditThird;
    @Bind(R.id.edit_fourth)
    EditText mEditFourth;
    @Bind(R.id.scroll_view)
    ScrollView mScrollView;
    @Bind(R.id.tv_hint)
    TextView mTvHint;
    /**
     * Rebuilt from scratch on each check, so text from an earlier attempt never carries over.
     */
    private StringBuffer mStringBuffer;
    /**
     * Set only when the Intent carries an "entity" extra. It supplies the hint values, the phone
     * number and the hashed code.
     */
    private AccountEntity mAccountEntity;
    /**
     * Time of the last delete press that got through. It starts at 0, so the first press is always
     * far outside the window.
     */
    private long lastClickTime = 0;
    /**
     * Window in milliseconds within which a second delete press is swallowed.
     */
    private long fastClickTime =150;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        ButterKnife.bind(this);
        getConfig();
        initListener();

    }

    private void getConfig() {

        // Without this extra the hint keeps its layout text and mAccountEntity stays null.
        if (getIntent() != null && getIntent().hasExtra("entity")) {
            mAccountEntity = (AccountEntity) getIntent().getSerializableExtra("entity");
            initView(mAccountEntity);
        }
    }

    private void initView(AccountEntity entity) {
        if (entity != null) {
            // The username, a fixed company label and the phone number fill the resource's
            // placeholders in that order.
            String tips = String.format(getString(R.string.verify_mobile_introduce_have_name), entity.getUsername(), "示例公司经纪人", entity.getTel());
            mTvHint.setText(tips);
        }
    }

    private void initListener() {
        tvTitle.setText(R.string.verify_mobile_title);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mEditFirst.addTextChangedListener(this);
        mEditSecond.addTextChangedListener(this);
        mEditThird.addTextChangedListener(this);
        mEditFourth.addTextChangedListener(this);
        mEditFirst.setFocusable(true);
        mEditSecond.setFocusable(true);
        mEditThird.setFocusable(true);
        mEditFourth.setFocusable(true);
        // The first box gets no key listener because there is no box before it to step back to.
        mEditFourth.setOnKeyListener(this);
        mEditThird.setOnKeyListener(this);
        mEditSecond.setOnKeyListener(this);

        mEditFirst.requestFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {

        // The same watcher sits on all four boxes, so it reads every box rather than s. Example:
        // "1", "", "3", "" sends focus to the second box. The setText calls in onKey also land
        // here.
        if (TextUtils.isEmpty(mEditFirst.getText().toString()) || TextUtils.isEmpty(mEditSecond.getText().toString()) || TextUtils.isEmpty(mEditThird.getText().toString()) || TextUtils.isEmpty(mEditFourth.getText().toString())) {
            
            if (TextUtils.isEmpty(mEditFirst.getText().toString())) {
                mEditFirst.requestFocus();
            }else if (TextUtils.isEmpty(mEditSecond.getText().toString())) {
                mEditSecond.requestFocus();
            }else if (TextUtils.isEmpty(mEditThird.getText().toString())) {
                mEditThird.requestFocus();
            }else if (TextUtils.isEmpty(mEditFourth.getText().toString())) {
                mEditFourth.requestFocus();
            }
        }else{
            
            // Example: typing 1, 2, 3, 4 hashes "1234", and that hash must equal the verify key
            // exactly.
            if (isVerifySameCode(mAccountEntity.getVerify_key())) {
                KeyBoardUtil.hideKeyboard(this);
                LoginWithVerifyCode();
            }else{
                TipTool.onCreateToastDialog(this,getString(R.string.verify_mobile_error_hint));
            }
        }

        
    }

    /**
     * Company id and device id come from the stored login info and are sent with the phone number;
     * the login result is not returned here.
     */
    private void LoginWithVerifyCode() {

        String company_id = EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).localCompanyId();
        String device_id = EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).deviceId();
        mControl.newMSEAgentVerifyLogin(mAccountEntity.getTel(),device_id,company_id);
    }

    /**
     * config must not be null, because equals is called on it.
     */
    public boolean isVerifySameCode(String config) {


        mStringBuffer = new StringBuffer();
        mStringBuffer.append(mEditFirst.getText().toString());
        mStringBuffer.append(mEditSecond.getText().toString());
        mStringBuffer.append(mEditThird.getText().toString());
        mStringBuffer.append(mEditFourth.getText().toString());

        return config.equals(StringUtils.md5(mStringBuffer.toString()));
    }

    public void newLoginSuccessCallBack() {
        
        stepIntoMainActivity();
    }
    protected void stepIntoMainActivity() {
       
        // The contacts-refresh flag is set before leaving. finish removes this screen, so Back
        // from the main screen does not return here.
        EsperPreferenceUtil.getSharePrefence(LocalLoginBasicInfoSharePreference.class, this).needFrushContacts(true);
        NavigateManager.gotoMainActivity(this);
        finish();
        
    }

    /**
     * Android delivers both key-down and key-up to this listener, and the action is not checked.
     * The 150 ms window therefore keeps one quick press from acting twice. Returning true consumes
     * a swallowed press; otherwise the box applies delete itself.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_DEL){
            if (isFastDoubleClick(fastClickTime)){
                handled = true;
            }else{
                EditText editText = (EditText) v;
                // Because of trim, a box holding only spaces counts as empty. Example: with "1",
                // "2", "", "" and focus in the third box, delete clears the second box and focuses
                // it.
                if (editText.getText().toString().trim().equals("")){

                    switch (v.getId()) {
                        case R.id.edit_second:
                            mEditFirst.setText("");
                            mEditFirst.requestFocus();

                            break;
                        case R.id.edit_third:
                            mEditSecond.setText("");
                            mEditSecond.requestFocus();

                            break;
                        case R.id.edit_fourth:
                            mEditThird.setText("");
                            mEditThird.requestFocus();

                            break;
                    }

                }
            }

        }
        return handled;
    }

    /**
     * Returns true when fewer than mills milliseconds have passed since the last accepted call. A
     * gap of 0 or less counts as not fast. Example: accepted at 1000, a call at 1100 gives a gap
     * of 100, which is fast. A call at 1200 gives 200, is accepted, and becomes the new
     * lastClickTime.
     */
    public boolean isFastDoubleClick(long mills){
        long time = System.currentTimeMillis();
        long timeD=time - lastClickTime;
        if ( 0 < timeD && timeD < mills) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
