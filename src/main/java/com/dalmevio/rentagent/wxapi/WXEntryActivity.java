/*
 * Forwards its launching intent to onActivityResult with request and result codes 0, then finishes
 * immediately.
 */
package com.dalmevio.rentagent.wxapi;

import android.os.Bundle;

import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;

public class WXEntryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityResult(0, 0,getIntent());
        finish();
    }
}
