/*
 * Builds a web page screen in onCreate. It binds the title bar views and the WebView, takes the
 * page control from the subclass, configures the WebView, and then asks the subclass to load the
 * page. Link clicks and page titles go to that control. The JavaScript bridge passes share-button
 * requests to a registered listener on the UI thread. Subclasses supply the control, URL loading,
 * extra JS setup and close behaviour, and the back key is routed to that close behaviour.
 */
package com.dalmevio.rentagent.ui.home.ui.activity.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.SingleControl;
import com.dalmevio.rentagent.util.webview.control.WebViewDetailControl;

/**
 * 网页页面的父类: 标题栏 + WebView. 页面跳转和标题交给 getCurWebViewControl() 的控制,
 * 页面可通过 JS 对象 AgentApp.showShare(boolean) 显示或隐藏标题栏右侧的分享按钮.
 */
public abstract class BaseWebViewActivity extends BaseActivity<SingleControl> {

    /** JS 中可用的对象名 */
    public static final String JS_INTERFACE_NAME = "AgentApp";

    protected WebView mWebView;
    protected TextView tvTitle;
    protected TextView tvRight;
    protected LinearLayout llBack;
    /** 当前网页的类型, 由子类在 onCreate 之前设置 */
    protected int TYPE_CURRENT_WEBVIEW;

    private AnnouncementShareListener announcementShareListener;
    /**
     * Set from getCurWebViewControl() in onCreate before the WebView clients that call it are
     * installed. Both clients use it without a null check, so the subclass has to return a
     * non-null control.
     */
    private WebViewDetailControl mWebViewControl;

    /**
     * 网页要求显示或隐藏分享按钮
     */
    public interface AnnouncementShareListener {
        void announcementShowShareView(boolean showShareView);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one. Passing null makes
     * showShare calls from the page do nothing.
     */
    public void setAnnouncementShareListener(AnnouncementShareListener listener) {
        this.announcementShareListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        mWebView = (WebView) findViewById(R.id.webview);
        // Has to run before initWebView, because the WebViewClient and WebChromeClient created
        // there call into this control.
        mWebViewControl = getCurWebViewControl();
        initWebView(mWebView);
        // Runs last, so the subclass loads its page only after the views, the control and the
        // WebView settings are in place.
        loadURL();
    }

    /**
     * A subclass may return another layout, but it still needs tv_title, tv_right, ll_back and
     * webview, because onCreate looks each one up by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for pages to reach the AgentApp bridge added below; DOM storage
        // lets pages use localStorage.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Exposes WebAppInterface to page scripts under the name AgentApp, so a page calls
        // AgentApp.showShare(true) or AgentApp.showShare(false).
        webView.addJavascriptInterface(new WebAppInterface(), JS_INTERFACE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so a link leads
                // only where the control takes it.
                mWebViewControl.shouldOverrideUrlLoading(view, url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports goes to the control; tvTitle is not set here.
                mWebViewControl.onReceivedTitle(view, title);
            }
        });
        // Runs after the clients and the bridge are in place, so settings the subclass makes here
        // win over the ones above.
        setWebviewJsSetting(webView);
    }

    /**
     * 显示分享按钮
     */
    public void showShareVisibable() {
        // WebAppInterface does not call this or hideShareVisibable itself; it only notifies the
        // AnnouncementShareListener.
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏分享按钮
     */
    public void hideShareVisibable() {
        // GONE rather than INVISIBLE, so the hidden button takes no space in the title bar.
        tvRight.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 返回键先退网页历史, 再关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true keeps super.onKeyUp from handling the back key, so only
            // closeCurActivity acts on it.
            closeCurActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 网页中可调用的方法
     */
    private class WebAppInterface {
        @JavascriptInterface
        public void showShare(final boolean show) {
            // Bridge methods run on a WebView background thread, so the listener is called through
            // runOnUiThread, where it can touch views.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the Runnable runs on the UI thread. If none is set
                    // by then, the request is dropped.
                    if (announcementShareListener != null) {
                        announcementShareListener.announcementShowShareView(show);
                    }
                }
            });
        }
    }

    /** 初始化标题栏 */
    protected abstract void initTitleBar();

    /** 加载页面 */
    protected abstract void loadURL();

    /** 关闭页面 (有网页历史时先后退) */
    protected abstract void closeCurActivity();

    /** 当前页面的控制 */
    protected abstract WebViewDetailControl getCurWebViewControl();

    /** 子类对 WebView 的 JS 设置 */
    protected abstract void setWebviewJsSetting(WebView webView);
}
