package com.dalmevio.rentagent.ui.home.ui.activity.mse;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseMseActivity;

/**
 * Web page screen of the "wap" action: shows the page at the absolute "uri" extra under the
 * "title" extra. Links open inside the same view.
 */
public class WapActivity extends BaseMseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap);
        initDefaultTitleBar(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.wv_wap);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link loads inside this view instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
