/*
 * Source data for a share: target url, image url, title and content text.
 */
package com.dalmevio.rentagent.util.share.inter;

import android.content.Context;

/**
 * 数据源实体
 */
public interface IShareDetail {

    String getUrl(Context context);

    String getImgUrl();

    String getShareTitle();

    String getShareContent();
}
