/*
 * Default handling of link clicks and page titles: links load in the same WebView and titles are
 * ignored. Subclasses override either method for behaviour specific to a page.
 */
package com.dalmevio.rentagent.util.webview.control;

import android.content.Context;
import android.webkit.WebView;

/**
 * 网页页面的控制: BaseWebViewActivity 把页面跳转和标题交给它; 子类按页面再做处理.
 */
public class WebViewDetailControl {

    protected Context context;

    public WebViewDetailControl(Context context) {
        this.context = context;
    }

    /**
     * 页面内的链接在当前 WebView 中打开
     */
    public void shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
    }

    /**
     * 收到页面标题
     */
    public void onReceivedTitle(WebView view, String title) {
    }
}
