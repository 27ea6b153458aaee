/*
 * Holds a share's title, text, image URL and link as plain fields. The IShareInfo getters ignore
 * the Context they receive and return those fields, so callers fill it through the setters before
 * handing it on.
 */
package com.dalmevio.rentagent.util.share;

import android.content.Context;

import com.dalmevio.rentagent.util.share.inter.IShareInfo;

public class ShareInfo implements IShareInfo{
    private String title;
    private String content;
    private String imgUrl;
    private String shareUrl;

    /**
     * Each field stays null until its setter is called.
     */
    @Override
    public String getShareTitle(Context context) {
        return title;
    }

    @Override
    public String getShareContent(Context context) {
        return content;
    }

    @Override
    public String getShareImgUrl(Context context) {
        return imgUrl;
    }

    @Override
    public String getShareUrl(Context context) {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Context-free twin of getShareUrl(Context); both read the same field.
     */
    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
