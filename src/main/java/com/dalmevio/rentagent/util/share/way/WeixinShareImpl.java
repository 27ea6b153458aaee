/*
 * Builds a WeChat web-page share from the share data held by the base class, downloads or picks a
 * thumbnail off the main thread, and sends the request through the WeChat SDK client created in
 * the constructor. share() first checks that WeChat is installed and supports the API, showing a
 * toast and stopping if not, then hands title, content, image URL, scene choice and page URL to
 * shareToWeixin. The SDK's reply comes back through onActivityResult, which maps the response code
 * to a toast. adapterShareInfo is a separate step that turns a share detail into a ShareInfo.
 */
package com.dalmevio.rentagent.util.share.way;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.util.KFPictureUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.share.BaseShare;
import com.dalmevio.rentagent.util.share.ShareInfo;
import com.dalmevio.rentagent.util.share.detail.AnnouncementShareImpl;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;
import com.dalmevio.rentagent.util.share.inter.IShareInfo;
import com.dalmevio.rentagent.util.views.TipTool;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.net.URL;

public class WeixinShareImpl extends BaseShare {
    private IWXAPI mWeixinAPI;
    /**
     * Only compared with 2 in share(): 2 sends to the timeline scene, any other value to the
     * session scene.
     */
    private int mWay;

    public WeixinShareImpl(Activity context, int way) {
        super(context);
        mWeixinAPI = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        // The same app id string is given to the factory and to registerApp; the client keeps it
        // for every later call in this class.
        mWeixinAPI.registerApp("YOUR_WEIXIN_APP_ID");
        mWay = way;
    }

    @Override
    public IShareInfo adapterShareInfo(IShareDetail dtail) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setShareUrl(dtail.getUrl(mContext));
        shareInfo.setImgUrl(dtail.getImgUrl());
        shareInfo.setTitle(dtail.getShareTitle());
        // For announcement details the content is built rather than taken from the detail, e.g.
        // title "A" and URL "u" give "A详情：u".
        if (dtail instanceof AnnouncementShareImpl) {
            shareInfo.setContent(dtail.getShareTitle() + "详情：" + dtail.getUrl(mContext));
        } else {
            shareInfo.setContent(dtail.getShareContent());
        }
        return shareInfo;
    }

    @Override
    public void share() {
        // The installed check runs before the API-support check, so a device without WeChat gets
        // the not-installed toast and nothing is sent.
        if (!mWeixinAPI.isWXAppInstalled()) {
            TipTool.onCreateToastDialog(mContext, mContext.getString(R.string.share_weixin_not_install));
            return;
        }
        if (!mWeixinAPI.isWXAppSupportAPI()) {
            TipTool.onCreateToastDialog(mContext, mContext.getString(R.string.share_weixin_not_support));
            return;
        }
        // mWay == 2 is passed as isFriend, which onPostExecute turns into the scene.
        shareToWeixin(mInfo.getShareTitle(mContext), mInfo.getShareContent(mContext), mInfo.getShareImgUrl(mContext), mWay == 2, mInfo.getShareUrl(mContext));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWeixinAPI != null) {
            mWeixinAPI.handleIntent(data, new IWXAPIEventHandler() {
                @Override
                public void onReq(BaseReq baseReq) {
                }

                @Override
                public void onResp(BaseResp baseResp) {
                    // Only three codes produce feedback: -4 shows "授权失败", -3 the share_fail
                    // string, 0 the success string; any other code shows nothing.
                    switch (baseResp.errCode) {
                        case -4:
                            TipTool.onCreateToastDialog(mContext, "授权失败");
                            break;
                        case -3:
                            TipTool.onCreateToastDialog(mContext, mContext.getString(R.string.share_fail));
                            break;
                        case 0:
                            TipTool.onCreateToastDialog(mContext, mContext.getString(R.string.msg_suc_share));
                            break;
                    }
                }
            });
        }
    }

    /**
     * 分享web链接
     *
     * @param isFriend     是朋友或者朋友圈
     * @param shareUrl     页面分享地址
     */
    public void shareToWeixin(final String shareTitle, final String shareContent, String shareImage, final boolean isFriend, final String shareUrl) {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker
        // thread, so the network fetch of the thumbnail never blocks the UI while the message
        // itself is built before and sent after it.
        new AsyncTask<String, Void, Bitmap>() {
            WXMediaMessage msg;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                WXWebpageObject webpage = new WXWebpageObject();
                msg = new WXMediaMessage(webpage);
                msg.mediaObject = webpage;
                webpage.webpageUrl = shareUrl;
                msg.title = shareTitle;
                // The description is cut to stay under 1024 bytes before the SDK sees it.
                msg.description = limitString(shareContent, 1024);
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                return getBitmapThumb(params[0]);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The thumbnail is never null here because getBitmapThumb always falls back to a
                // bundled drawable.
                msg.thumbData = Util.bmpToByteArray(bitmap, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction string is "webpage" followed by the current milliseconds, e.g.
                // 12345 gives "webpage12345".
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
                mWeixinAPI.sendReq(req);
            }
        }.execute(shareImage);
    }


    private Bitmap getBitmapThumb(String shareImageUrl) {
        Bitmap bitmap = null;
        // An empty image URL uses the bundled share icon, run through KFPictureUtil.compressImage
        // with 32.
        if (IsNullOrEmpty.isEmpty(shareImageUrl)) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_luncher_chow_share);
            bitmap = KFPictureUtil.compressImage(bitmap, 32);
        } else {
            try {
                // Any failure in opening or decoding the URL, including a null decode that makes
                // createScaledBitmap throw, is caught and leaves bitmap null, so the default_img
                // fallback below applies.
                bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(new URL(shareImageUrl).openStream()), 150, 150, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_img);
        }
        return bitmap;
    }

    private String limitString(String charSequence, int limit) {
        byte[] bytes = charSequence.getBytes();
        // Removes two characters per pass until the default-charset bytes drop below the limit;
        // with UTF-8, 600 three-byte characters (1800 bytes) shrink to 340 characters (1020 bytes)
        // at a limit of 1024.
        while (bytes.length >= limit) {
            charSequence = charSequence.substring(0, charSequence.length() - 2);
            bytes = charSequence.getBytes();
        }
        return new String(bytes);
    }

    private String buildTransaction(final String type) {
        // A null type gives just the milliseconds as text.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
