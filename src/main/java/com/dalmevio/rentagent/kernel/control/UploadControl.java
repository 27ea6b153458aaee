/*
 * Prepares data for an image picker from the device album. getInitData asks AlbumHelper for the
 * image buckets, taking the already selected images into account, and picks the bucket named by
 * cate_name. It stores that bucket's image list under "datalist" (null when there is no bucket map
 * or no matching bucket), stores the category list under "category", and sends
 * getInitDataCallBack. There is no catch here, so an exception leaves the method without a
 * callback.
 */
package com.dalmevio.rentagent.kernel.control;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.AsyncMethod;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.util.common.AlbumHelper;
import com.dalmevio.rentagent.views.entity.CategoryImageEntity;
import com.dalmevio.rentagent.views.entity.ImageBucket;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.methods.HttpRequestBase;

public class UploadControl extends BaseControl {

    private ConcurrentHashMap<String, HttpRequestBase> mCurrentRequests = new ConcurrentHashMap();
    private boolean canceled = false;

    public UploadControl(MessageProxy methodCallBack) {
        super(methodCallBack);
    }


    @AsyncMethod()
    public void getInitData(ArrayList<ImageInfoEntity> selectedEntities, String cate_name) {
        if (selectedEntities == null) {
            // A null selection is replaced by an empty list before it reaches the helper.
            selectedEntities = new ArrayList();
        }
        AlbumHelper helper = AlbumHelper.getHelper();
        HashMap<String, ImageBucket> map = helper.getImagesBucketList(true, selectedEntities);
        if (map == null) {
            mModel.put("datalist", null);
        } else {
            ImageBucket bucket = map.get(cate_name);
            if (bucket != null) {
                // The cast succeeds only when imageList is an ArrayList; any other list type
                // throws ClassCastException.
                ArrayList<ImageInfoEntity> list2 = (ArrayList) bucket.imageList;
                mModel.put("datalist", list2);
            } else {
                mModel.put("datalist", null);
            }

        }
        ArrayList<CategoryImageEntity> list = helper.getImageCategory(cate_name);
        mModel.put("category", list);
        sendMessage("getInitDataCallBack");
    }


}
