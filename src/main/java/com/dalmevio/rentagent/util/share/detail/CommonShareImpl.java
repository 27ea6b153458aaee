/*
 * Holds a share source whose url, image url, title and content are fixed by the constructor and
 * returned unchanged by the IShareDetail getters. The Context given to getUrl is ignored, and the
 * stored Context is kept but not read here.
 */
package com.dalmevio.rentagent.util.share.detail;

import android.content.Context;

import com.dalmevio.rentagent.util.share.inter.IShareDetail;

public class CommonShareImpl implements IShareDetail {
    private Context mContext;
    private String url;
    private String imgUrl;
    private String title;
    private String content;

    public CommonShareImpl(Context mContext, String url, String imgUrl, String title, String content) {
        this.mContext = mContext;
        this.url = url;
        this.imgUrl = imgUrl;
        this.title = title;
        this.content = content;
    }

    @Override
    public String getUrl(Context context) {
        return this.url;
    }

    @Override
    public String getImgUrl() {
        return this.imgUrl;
    }

    @Override
    public String getShareTitle() {
        return this.title;
    }

    @Override
    public String getShareContent() {
        return this.content;
    }
}
