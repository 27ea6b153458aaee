/*
 * Base class for one share channel built on an Activity. onShare rejects a null detail with a
 * toast. Otherwise it lets the subclass turn the detail into an IShareInfo, keeps it in mInfo, and
 * calls share() only when that result is non-null. Subclasses supply share() and adapterShareInfo,
 * may call shareFinish to show the success tip, and can use baseFormatContent to tidy text before
 * a link marker.
 */
package com.dalmevio.rentagent.util.share;

import android.app.Activity;
import android.content.Intent;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.share.inter.IShareAction;
import com.dalmevio.rentagent.util.share.inter.IShareDetail;
import com.dalmevio.rentagent.util.share.inter.IShareInfo;
import com.dalmevio.rentagent.util.shareprefrence.ShareThirdSharePreference;
import com.dalmevio.rentagent.util.views.TipTool;

import de.devland.esperandro.Esperandro;

public abstract class BaseShare implements IShareAction{
    public Activity mContext;
    public ShareThirdSharePreference mSharePrefrence;
    public BaseShare(Activity activity){
        mContext = activity;
        // Esperandro builds the typed preference wrapper from this activity's context.
        mSharePrefrence = Esperandro.getPreferences(ShareThirdSharePreference.class, activity);
    }
    /**
     * onShare sets this just before calling share(), so share() can read the adapted info from
     * here.
     */
    public IShareInfo mInfo;

    @Override
    public void onShare(IShareDetail shareDetail) {
        if(checkShareInfo(shareDetail)){
            mInfo = adapterShareInfo(shareDetail);
            if(mInfo!=null){
                share();
            }

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    public abstract void share();
    public abstract IShareInfo adapterShareInfo(IShareDetail shareDetail);

    public boolean checkShareInfo(IShareDetail shareDetail){
        boolean isLegal = true;
        if(shareDetail==null){
            isLegal = false;
            TipTool.onCreateToastDialog(mContext,
                    mContext.getString(R.string.no_content));
        }
        return isLegal;
    }

    public void shareFinish(){
        TipTool.onCreateTip(mContext, mContext.getString(R.string.msg_suc_share), TipTool.Status.RIGHT);
    }
    public String baseFormatContent(String string){
        String separator = mContext.getString(R.string.share_item_ellipsis);
        String shareHouseUrlEmpty = mContext.getString(R.string.share_item_share_url_empty);
        // First drop a full-width comma or full stop just before the last ellipsis, then make sure
        // the ellipsis directly precedes the link marker.
        string = baseFormatContentByEllipsis(string);
        // 查到分享链接
        int index = string.lastIndexOf(shareHouseUrlEmpty);
        if(index>0){
            // Assumes the ellipsis string is three characters long; if the marker sits at index 1
            // or 2, only the characters before it are compared.
            String separtorTemp = string.substring(Math.max(0, index-3),index);
            if(!separator.equals(separtorTemp)){
                // When the ellipsis is not already there, the character just before the marker is
                // dropped, the ellipsis is appended, and the marker is re-attached with everything
                // after it.
                String contentDate = string.substring(0,index - 1);
                contentDate = contentDate.concat(separator);
                string = contentDate + string.substring(index);
            }
        }
        return string;
    }
    private String baseFormatContentByEllipsis(String string){
        String separator = mContext.getString(R.string.share_item_ellipsis);
        // 查到分割
        int index = string.lastIndexOf(separator);
        // Example: text ending in '，' followed by the ellipsis loses the comma, leaving the text
        // followed directly by the ellipsis. An ellipsis at index 0, or none at all, leaves the
        // string unchanged.
        if(index>=0){
            if(index>0){
                char temp = string.charAt(index-1);
                if(('，' == temp) || ('。' == temp)){
                    string = string.substring(0,index-1) + string.substring(index);
                }
            }
        }
        return string;
    }
}
