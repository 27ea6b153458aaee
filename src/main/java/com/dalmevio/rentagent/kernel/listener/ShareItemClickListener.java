/*
 * Handles a tap in the bottom share grid by running the tapped entry against the shared detail.
 */
package com.dalmevio.rentagent.kernel.listener;

import com.dalmevio.rentagent.util.share.ShareControlEntity;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;
import com.dalmevio.rentagent.util.share.view.BottomGirdActionView;

public class ShareItemClickListener implements BottomGirdActionView.OnClickBottomActionViewItem {
    @Override
    public void onClickItem(Object item, IShareDetail mShareInfo) {
        // The item must be a ShareControlEntity, or the cast throws ClassCastException.
        ShareControlEntity entity = (ShareControlEntity) item;
        entity.execute(mShareInfo);
    }
}
