/*
 * Extends the detail web view control so that page loads and received titles update the hosting
 * activity. Navigation toggles the title bar's right item in WebViewActivity, and each page title
 * becomes both the share title and the screen title.
 */
package com.dalmevio.rentagent.util.webview.control;

import android.content.Context;
import android.webkit.WebView;

import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.ui.home.ui.activity.announcement.AnnouncementDetailActivity;
import com.dalmevio.rentagent.ui.home.ui.activity.webview.WebViewActivity;

public class AnnouncementWebViewControl extends WebViewDetailControl {
    public AnnouncementWebViewControl(Context context) {
        super(context);
    }

    @Override
    public void shouldOverrideUrlLoading(WebView view, String url) {
        super.shouldOverrideUrlLoading(view, url);
        if (context instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) context;
            // Uses exact string equality: only the URL returned by Hosts.getAnnouncementURL hides
            // the right item. Any other URL, even one differing only by a query or a trailing
            // slash, shows it.
            if (url.equals(Hosts.getAnnouncementURL())) {
                webViewActivity.setChowTitleBarRightVisiable(false);
            } else {
                webViewActivity.setChowTitleBarRightVisiable(true);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Hosts other than these two activities get no title update beyond what the parent does.
        if (context instanceof WebViewActivity) {
            WebViewActivity webViewActivity = (WebViewActivity) context;
            webViewActivity.setShareTitle(title);
            webViewActivity.setTitle(title);
        } else if (context instanceof AnnouncementDetailActivity) {
            AnnouncementDetailActivity activity = (AnnouncementDetailActivity) context;
            activity.setShareTitle(title);
            activity.setTitle(title);
        }
    }
}
