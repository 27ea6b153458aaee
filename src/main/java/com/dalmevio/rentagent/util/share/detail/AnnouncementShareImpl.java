package com.dalmevio.rentagent.util.share.detail;

import android.content.Context;

import com.dalmevio.rentagent.ui.home.entity.anonucement.AnnouncementEntity;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;

/**
 * Share source built from an announcement. The Context passed to getUrl is not used, the image is
 * the address of the setting rentagent.share_image_url and the content is always empty.
 */
public class AnnouncementShareImpl implements IShareDetail {

    private AnnouncementEntity entity;
    private Context mContext;

    public AnnouncementShareImpl(AnnouncementEntity anouncementEtity, Context context) {
        this.entity = anouncementEtity;
        this.mContext = context;
    }

    @Override
    public String getUrl(Context context) {
        return entity.getUrl();
    }

    @Override
    public String getImgUrl() {
        return System.getProperty("rentagent.share_image_url", "http://images.example/share_agent.png");
    }

    @Override
    public String getShareTitle() {
        return entity.getTitle();
    }

    @Override
    public String getShareContent() {
        // Share ways check for this type and build their own text from the title and the URL, so
        // an empty string here is expected.
        return "";
    }
}
