/*
 * Shares to Sina Weibo: the body built by adapterShareInfo is sent through WeiboActivity when the
 * stored token is still valid; otherwise SSO authorization runs first and the send follows only on
 * success. The token is kept both in AccessTokenKeeper and in mAccessToken. Authorization results
 * reach the SDK only if the host forwards them to onActivityResult.
 */
package com.dalmevio.rentagent.util.share.way;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalmevio.rentagent.util.app.AccessTokenKeeper;
import com.dalmevio.rentagent.util.share.BaseShare;
import com.dalmevio.rentagent.util.share.ShareInfo;
import com.dalmevio.rentagent.util.share.activity.WeiboActivity;
import com.dalmevio.rentagent.util.share.detail.AnnouncementShareImpl;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;
import com.dalmevio.rentagent.util.share.inter.IShareInfo;
import com.dalmevio.rentagent.util.views.TipTool;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareImpl extends BaseShare {
    /**
     * Holds the text between shareToSinaWeibo and the send, which may come later, after
     * authorization finishes.
     */
    private String mContent;
    private Oauth2AccessToken mAccessToken;
    private AuthInfo mWeiboAuth;
    private SsoHandler mSsoHandler;

    public WeiboShareImpl(Activity context) {
        super(context);
        // Registers the app key, redirect address and requested scopes; the stored token is read
        // once here.
        mWeiboAuth = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.company.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mAccessToken = AccessTokenKeeper.readAccessToken(context);
    }


    @Override
    public IShareInfo adapterShareInfo(IShareDetail shareDetail) {

        ShareInfo info = new ShareInfo();
        info.setShareUrl(shareDetail.getUrl(mContext));
        info.setImgUrl(shareDetail.getImgUrl());
        info.setTitle(shareDetail.getShareTitle());
        // Same body as SMS sharing: announcements get title + "详情：" + url, other sources have
        // title, content and url run together.
        if (shareDetail instanceof AnnouncementShareImpl) {
            info.setContent(shareDetail.getShareTitle() + "详情：" + shareDetail.getUrl(mContext));
        } else {
            info.setContent(shareDetail.getShareTitle() + shareDetail.getShareContent() + shareDetail.getUrl(mContext));
        }
        return info;
    }


    @Override
    public void share() {
        Logger.d("share");
        shareToSinaWeibo(mInfo.getShareContent(mContext));
    }

    /**
     * 分享到新浪微博
     */
    public void shareToSinaWeibo(String shareContent) {
        // Stored first because on the authorization path the send happens later, from the
        // listener.
        mContent = shareContent;
        Logger.d("mAccessToken.isSessionValid()=" + mAccessToken.isSessionValid());
        if (mAccessToken.isSessionValid()) {
            sendWeiBoMessage();
        } else {
            authorizeSinaWeibo(new AuthDialogListener());
        }
    }


    private void sendWeiBoMessage() {
        Intent intent = new Intent(mContext, WeiboActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("share_from", "sina");
        bundle.putString("open_id", "");
        // Read from AccessTokenKeeper, not from mAccessToken.
        bundle.putString("token", AccessTokenKeeper.readAccessToken(mContext).getToken());
        bundle.putString("content", mContent);
        bundle.putString("url", mInfo.getShareUrl(mContext));
        bundle.putString("image_url", mInfo.getShareImgUrl(mContext));
        intent.putExtra("weibo_data", bundle);
        mContext.startActivity(intent);
    }


    /**
     * 微博授权
     */
    private void authorizeSinaWeibo(WeiboAuthListener authDialogListener) {
        try {
            mSsoHandler = new SsoHandler(mContext, mWeiboAuth);
            mSsoHandler.authorize(authDialogListener);
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mSsoHandler stays null until an authorization has been started, so results before that
        // are ignored.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }


    private class AuthDialogListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            String token = values.getString("access_token");
            String expires_in = values.getString("expires_in");

            Logger.d("token received=" + (token != null));
            Logger.d("expires_in=" + expires_in);

            // Builds the token from access_token and expires_in; an invalid one does nothing
            // further.
            mAccessToken = new Oauth2AccessToken(token, expires_in);
            if (mAccessToken.isSessionValid()) {
                // Saving must come before sendWeiBoMessage because that method reads the token
                // back from AccessTokenKeeper; the success toast follows the send.
                AccessTokenKeeper.keepAccessToken(mContext, mAccessToken);

                sendWeiBoMessage();
                TipTool.onCreateToastDialog(mContext, "授权成功");
            }

        }


        @Override
        public void onCancel() {

            Logger.d("onCancel");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // Logs the error and shows an authorization-failed toast; onCancel only logs.
            Logger.d("WeiboException=" + e.getMessage());
            Logger.d("WeiboException=" + e.getLocalizedMessage());

            TipTool.onCreateToastDialog(mContext, "授权失败");
        }

    }
}
