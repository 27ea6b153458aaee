/*
 * Shares by SMS: adapterShareInfo folds title, detail and url into one message body, and share
 * opens the messaging app with that body filled in.
 */
package com.dalmevio.rentagent.util.share.way;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmevio.rentagent.util.share.BaseShare;
import com.dalmevio.rentagent.util.share.ShareInfo;
import com.dalmevio.rentagent.util.share.detail.AnnouncementShareImpl;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;
import com.dalmevio.rentagent.util.share.inter.IShareInfo;

public class MessageShareImpl extends BaseShare {

    public MessageShareImpl(Activity mContext) {
        super(mContext);
    }


    @Override
    public IShareInfo adapterShareInfo(IShareDetail shareDetail) {

        ShareInfo info = new ShareInfo();
        info.setShareUrl(shareDetail.getUrl(mContext));
        info.setImgUrl(shareDetail.getImgUrl());
        info.setTitle(shareDetail.getShareTitle());
        // Announcements get title + "详情：" + url; other sources are joined with no separator, e.g.
        // title "Flat", content " 2 rooms ", url "u" gives "Flat 2 rooms u".
        if (shareDetail instanceof AnnouncementShareImpl) {
            info.setContent(shareDetail.getShareTitle() + "详情：" + shareDetail.getUrl(mContext));
        } else {
            info.setContent(shareDetail.getShareTitle() + shareDetail.getShareContent() + shareDetail.getUrl(mContext));
        }
        return info;
    }

    /**
     * 短信分享
     */
    @Override
    public void share() {
        // First tries ACTION_VIEW with the SMS mime type and an empty address; if starting it
        // throws, for example when no app handles it, falls back to ACTION_SENDTO on smsto: with
        // the same body. Both use request code 1.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("address", "");
            intent.putExtra("sms_body",
                    mInfo.getShareContent(mContext));
            intent.setType("vnd.android-dir/mms-sms");
            mContext.startActivityForResult(intent, 1);
        } catch (Exception e) {
            Uri uri = Uri.parse("smsto:");
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            it.putExtra("sms_body", mInfo.getShareContent(mContext));
            mContext.startActivityForResult(it, 1);
        }
    }
}
