/*
 * Shares to QQ or Qzone through the Tencent SDK, choosing the target by the way code given at
 * construction. adapterShareInfo turns an IShareDetail into share fields, and share reads them
 * back from the inherited mInfo. Results from the SDK screens have to be routed through
 * onActivityResult for the listener's toasts to appear.
 */
package com.dalmevio.rentagent.util.share.way;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.share.BaseShare;
import com.dalmevio.rentagent.util.share.ShareInfo;
import com.dalmevio.rentagent.util.share.detail.AnnouncementShareImpl;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;
import com.dalmevio.rentagent.util.share.inter.IShareInfo;
import com.dalmevio.rentagent.util.views.TipTool;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareImpl extends BaseShare {

    private Tencent mTencent;
    private int mWay;
    private TecentUIListener mTecentUIListener;


    public QQShareImpl(Activity mContext, int way) {
        super(mContext);

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        mWay = way;
        // One listener instance serves both the share calls and the activity results.
        mTecentUIListener = new TecentUIListener(mContext);
    }


    @Override
    public IShareInfo adapterShareInfo(IShareDetail shareDetail) {

        ShareInfo info = new ShareInfo();
        info.setShareUrl(shareDetail.getUrl(mContext));
        info.setImgUrl(shareDetail.getImgUrl());
        String title = shareDetail.getShareTitle();
        // A null or empty title is replaced by the share_string resource.
        if (IsNullOrEmpty.isEmpty(title)) {
            title = mContext.getResources().getString(R.string.share_string);
        }
        info.setTitle(title);
        // Announcements build content from the raw title, not the fallback, so an empty title
        // yields content starting with "详情："; other sources pass their content unchanged, without
        // title or url.
        if (shareDetail instanceof AnnouncementShareImpl) {
            info.setContent(shareDetail.getShareTitle() + "详情：" + shareDetail.getUrl(mContext));
        } else {
            info.setContent(shareDetail.getShareContent());
        }
        return info;
    }


    @Override
    public void share() {
        // Way 4 shares to QQ and way 5 to Qzone; any other value does nothing. The title is passed
        // as the content argument and the content as the summary.
        switch (mWay) {
            case 4:
                shareToQQ(mInfo.getShareTitle(mContext), mInfo.getShareContent(mContext), mInfo.getShareUrl(mContext), mInfo.getShareImgUrl(mContext));
                break;
            case 5:
                shareToQzone(mInfo.getShareTitle(mContext), mInfo.getShareContent(mContext), mInfo.getShareUrl(mContext), mInfo.getShareImgUrl(mContext));
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 10103 and 10104 are handed to the SDK; others are ignored.
        if (mTencent != null && (requestCode == 10103 || requestCode == 10104)) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mTecentUIListener);
        }
    }

    /**
     * 分享到QQ
     *
     * @param content
     * @param summary
     * @param targetUrl
     * @param imageUrl
     */
    public void shareToQQ(String content, String summary, String targetUrl, String imageUrl) {
        // Sends req_type 1 with title, target url, summary and app name; an empty image url is
        // replaced by the default share image.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("appName", "示例应用");
        if (!IsNullOrEmpty.isEmpty(imageUrl)) {
            params.putString("imageUrl", imageUrl);
        } else {
            params.putString("imageUrl", "http://images.example/share_agent.png");
        }
        mTencent.shareToQQ(mContext, params, mTecentUIListener);
    }

    /**
     * 分享至QQ空间
     *
     * @param content
     * @param summary
     * @param targetUrl
     * @param imageUrl
     */
    public void shareToQzone(String content, String summary, String targetUrl,
                             String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("appName", "示例应用");
        // Qzone takes its image as a list, which here always holds exactly one url: the given one
        // or the default.
        ArrayList<String> list = new ArrayList<String>();
        if (!IsNullOrEmpty.isEmpty(imageUrl)) {
            list.add(imageUrl);
        } else {
            list.add("http://images.example/share_agent.png");
        }
        params.putStringArrayList("imageUrl", list);
        mTencent.shareToQzone(mContext, params, mTecentUIListener);
    }


    private class TecentUIListener implements IUiListener {

        private Context mContext;

        public TecentUIListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onError(UiError error) {
            // Shows the share_fail text followed by the SDK's error message; onCancel shows
            // nothing.
            TipTool.onCreateToastDialog(mContext,
                    mContext.getString(R.string.share_fail) + " " + error.errorMessage);
        }


        @Override
        public void onComplete(Object response) {
            TipTool.onCreateToastDialog(mContext, mContext.getString(R.string.msg_suc_share));
        }


        @Override
        public void onCancel() {

        }
    }

}
