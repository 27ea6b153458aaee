/*
 * Shows an announcement page in the inherited web view, using the URL passed in the starting
 * intent's "url" extra. That URL is stored before the superclass onCreate runs, wrapped in an
 * AnnouncementEntity, and later loaded by loadURL. The title bar gets a share button and a back
 * button, and the back button steps through web history before it closes the screen.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.announcement;

import android.os.Bundle;
import android.view.View;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.anonucement.AnnouncementEntity;
import com.dalmevio.rentagent.ui.home.ui.activity.webview.WebViewActivity;
import com.dalmevio.rentagent.util.webview.control.AnnouncementWebViewControl;
import com.dalmevio.rentagent.util.webview.control.WebViewDetailControl;

public class AnnouncementDetailActivity extends WebViewActivity {
	private String URL = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// URL is filled before super.onCreate, so any overridden hook the superclass calls during
		// its own setup sees the intent's URL rather than the empty default.
		initConfigData();
		super.onCreate(savedInstanceState);
		initEntity();
		initTitleBar();
		initShareView();
	}

	private void initConfigData() {
		// getStringExtra returns null when the intent has no "url" extra, which replaces the ""
		// default.
		URL = getIntent().getStringExtra("url");
	}

	@Override
	protected void initEntity() {
		announcementEntity = new AnnouncementEntity();
		announcementEntity.setUrl(URL);
	}

	@Override
	protected void initTitleBar() {
		tvTitle.setText(getString(R.string.announcement));
		tvRight.setBackgroundResource(R.drawable.bitmap_nav_share);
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
	}

	@Override
	protected void loadURL() {
		mWebView.loadUrl(URL);
	}

	@Override
	protected void closeCurActivity() {
		// The back button steps back one page while the web view has history, and finishes the
		// activity only once none is left.
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
			}
		}
	}

	@Override
	protected WebViewDetailControl getCurWebViewControl() {
		// Each call builds a new AnnouncementWebViewControl bound to this activity.
		WebViewDetailControl control = new AnnouncementWebViewControl(this);
		return control;
	}
}
