/*
 * Shows a full-screen splash for 2000 ms, then opens the main screen if UrlManager.checkToken
 * passes or the login screen otherwise. It then finishes itself and stores the default no_disturb
 * value when none is saved.
 */
package com.dalmevio.rentagent.ui.home.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.api.UrlManager;
import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.shareprefrence.DefaultSharePrefrence;

import de.devland.esperandro.Esperandro;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity<SingleControl> {

    /**
     * Created at field initialisation on the main thread, so the delayed callback also runs on the
     * main thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToNextView();
            }
        }, 2000);


    }


    @Override
    protected boolean useStatusColor() {
        return false;
    }

    //进入下一个界面
    private void goToNextView() {

        AccountSharePreference preferences = Esperandro.getPreferences(AccountSharePreference.class, this);
        // Navigation and finish happen before the no_disturb default is written; the write still
        // runs because finish only schedules the close.
        goToLoginActivity();
        DefaultSharePrefrence  defaultSharePrefrence =Esperandro.getPreferences(DefaultSharePrefrence.class, this);
        // Only an empty or missing value is replaced, so a saved choice is kept.
        if (IsNullOrEmpty.isEmpty(defaultSharePrefrence.no_disturb())){
            defaultSharePrefrence.no_disturb(getString(R.string.no_disturb_default));
        }

    }

    public void goToLoginActivity() {
        // True goes to the main screen, false to login, and finish drops the splash so back from
        // the next screen does not return here.
        if (UrlManager.checkToken()) {
            NavigateManager.gotoMainActivity(this);
        } else {
            NavigateManager.goToLoginActivityAgain(this);
        }
        this.finish();
    }

    /**
     * 重写 按返回屏蔽点
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Consumes back during the splash so the user cannot leave before the delayed navigation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
