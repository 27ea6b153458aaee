/*
 * Pairs a title and an icon resource id with the IShareAction that runs when that entry is chosen,
 * and forwards both the share request and activity results to that action.
 */
package com.dalmevio.rentagent.util.share;

import android.content.Intent;

import com.dalmevio.rentagent.util.share.inter.IShareAction;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;

public class ShareControlEntity {
    private int resTitle;
    private int resIcon;
    private IShareAction action;

    public ShareControlEntity(int resTitle, int resIcon, IShareAction action) {
        this.resTitle = resTitle;
        this.resIcon = resIcon;
        this.action = action;
    }

    public int getResTitle() {
        return resTitle;
    }

    public void setResTitle(int resTitle) {
        this.resTitle = resTitle;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public IShareAction getAction() {
        return action;
    }

    public void setAction(IShareAction action) {
        this.action = action;
    }

    public void execute(IShareDetail shareDetail){
        // Nothing happens when no action is set or there is nothing to share, so callers need no
        // null checks.
        if(action!=null&&shareDetail!=null){
            action.onShare(shareDetail);
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a null action is filtered out; requestCode, resultCode and data pass through
        // unchanged.
        if(action!=null){
            action.onActivityResult(requestCode,resultCode,data);
        }
    }
}
