/*
 * Contract for a share channel: start a share from an IShareDetail, then receive activity results.
 */
package com.dalmevio.rentagent.util.share.inter;

import android.content.Intent;

public interface IShareAction {
    /**
     * 分享
     */
    void onShare(IShareDetail shareInfo);

    void onActivityResult(int requestCode, int resultCode,
                          Intent intent);
}
