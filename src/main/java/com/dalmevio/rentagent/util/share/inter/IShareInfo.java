/*
 * Share data made ready for a channel, each value read with a supplied Context.
 */
package com.dalmevio.rentagent.util.share.inter;

import android.content.Context;

public interface IShareInfo {


    String getShareImgUrl(Context context);

    String getShareUrl(Context context);
    String getShareTitle(Context context);
    String getShareContent(Context context);
}
