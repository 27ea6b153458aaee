/*
 * Wraps the discovery feed's server calls for the UI. Each public method calls api, stores any
 * result in the shared mModel under a string or integer key, and then calls sendMessage with a
 * name the MessageProxy side reacts to, while exceptions go to dealWithException. The paging
 * fields are shared by getDiscoveryList and getDiscoveryListMore, so the first must run before the
 * second to reset page to 1. Model slot 1 is written by both getDiscoveryList and the photo
 * upload, so a receiver must read it on the matching message.
 */
package com.dalmevio.rentagent.kernel.control;

import android.text.TextUtils;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.proxy.AsyncMethod;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.ui.discover.entity.CommentItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryData;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageWrapEntity;
import com.dalmevio.rentagent.ui.discover.entity.LikeItemEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.List;

public class DiscoverControl extends BaseControl {
    // 当前页码
    private int page = 1;

    // 一页请求的条目数
    private int pageSize = 20;

    // 0数据索引
    private int zero = 0;

    /**
     * 创建一个Control
     *
     * @param methodCallBack
     *            应用层的MessageProxy实例
     */
    public DiscoverControl(MessageProxy methodCallBack) {
        super(methodCallBack);
    }

    @AsyncMethod(withDialog = false)
    public void getDiscoveryPageData() {
        try {
            DiscoveryData discoveryData = api.getDiscoveryPageData();

            // The value is stored before the message is sent, so the receiver finds it when it
            // handles discoveryDataCallBack.
            mModel.put("discoveryData", discoveryData);

            sendMessage("discoveryDataCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod(withDialog = false)
    public void newThumbUp(DiscoveryItemEntity item, int position) {
        try {
            LikeItemEntity like = api.newThumbUp(item);
            // A null result sends the other message instead, and neither position nor like is
            // stored.
            if(like != null){
                mModel.put("position", position);
                mModel.put("like", like);
                sendMessage("thumbUpCallbackSuccess");
            } else {
                sendMessage("thumbUpAlreadyCallbackSuccess");
            }
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod(methodType = AsyncMethod.ArgType.atom, withDialog = true)
    public void getDiscoveryList(int circleType) {

        try {
            // Restarts paging: page++ below requests page 1 and leaves page at 2, so the next
            // getDiscoveryListMore asks for page 2.
            page = 1;

            List<DiscoveryItemEntity> list = api
                    .getDynamicList(circleType, page++, pageSize);

            mModel.put(1, list);

            // A full page of 20 means more may follow, 0 means empty, and any size in between,
            // such as 7, means this was the last page. A null list throws here and lands in the
            // catch.
            if (list.size() == pageSize) {
                sendMessage("getDataAdequate");
            } else if (list.size() == zero) {
                sendMessage("getDataEmpty");
            } else {
                sendMessage("getDataInadequate");
            }
        } catch (Exception e) {

            // Undoes the page++ so a retry asks for the same page; after a failed first load, page
            // is back to 1.
            --page;
            dealWithException(e);
            sendMessage("getDataFail");
        } finally {

            // Sent after success and failure alike, always following the specific result message.
            sendMessage("getDataComplete");
        }
    }

    @AsyncMethod(withDialog = true)
    public void newCommentCount(int circleType) {

        try {
            DiscoveryMessageWrapEntity wrap = api.newCommentCount(circleType);
            mModel.put(3, wrap);
            sendMessage("newCommentCountCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod(methodType = AsyncMethod.ArgType.atom, withDialog = false)
    public void getDiscoveryListMore(int circleType) {
        try {

            List<DiscoveryItemEntity> list = api
                    .getDynamicList(circleType, page++, pageSize);

            mModel.put(2, list);

            // Unlike the first load, empty is checked first and no complete message follows; with
            // pageSize 20 the outcome for any size is the same either way.
            if (list.size() == zero) {
                sendMessage("getMoreDataEmpty");
            } else if (list.size() == pageSize) {
                sendMessage("getMoreDataAdequate");
            } else {
                sendMessage("getMoreDataInadequate");
            }
        } catch (Exception e) {
            // Rolls page back; for example, a failed request for page 3 leaves page at 3, so the
            // next call asks for page 3 again.
            --page;
            dealWithException(e);
            sendMessage("getMoreDataFail");
        }
    }

    /**
     * 评论
     * @param dynamicId
     * @param commentItem
     * @param position
     */
    @AsyncMethod
    public void commentUp(int dynamicId, CommentItemEntity commentItem, int position) {

        try {
            CommentItemEntity comment = api.commentUp(dynamicId, commentItem);
            // A null comment sends no message at all, so the UI gets no callback.
            if (comment != null) {
                mModel.put("position", position);
                mModel.put("comment", comment);
                sendMessage("commentUpCallbackSuccess");
            }
        } catch (Exception e) {
            dealWithException(e);
        }

    }

    @AsyncMethod
    public void deleteDynamic(int dynamic_id) {

        try {
            api.deleteDynamic(dynamic_id);
            sendMessage("deleteDynamicCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod
    public void upTop(int dynamic_id,int isTop) {

        try {
            // Only 1 cancels pinning; any other value, such as 0, pins the item.
            if(isTop==1){ //取消置顶
                api.cancelDynamicTop(dynamic_id);
            }else{ //置顶
                api.pushDynamicTop(dynamic_id);
            }
            sendMessage("upTopCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }
    }
    /**
     * 回复评论
     * @param dynamicId
     * @param comment
     * @param position
     */
    @AsyncMethod
    public void commentUpReply(int dynamicId, CommentItemEntity comment, int position) {
        try {
            CommentItemEntity receiveMessge = api.commentUpReply(dynamicId, comment);
            if (receiveMessge != null) {
                mModel.put("position", position);
                mModel.put("comment", receiveMessge);
                sendMessage("commentUpReplyCallbackSuccess");
            }
        } catch (Exception e) {
            dealWithException(e);
        }
    }

    @AsyncMethod(withCancelableDialog = true)
    public void publishDynamic(int circleType, String message, String imagePaths) {
        try {
            api.publishDynamic(circleType, message,imagePaths);
            sendMessage("publishDynamicCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }

    }
    @AsyncMethod(withDialog = true)
    public void getUploadMutilPhotoUrlList(List<ImageInfoEntity> imagePathList ){
        // Uses a maximum width of 360 when the caller gives none.
        getUploadMutilPhotoUrlList(imagePathList,360);
    }

    /**
     * 批量上传图片
     * @param imagePathList
     * @param maxWidth
     */
    @AsyncMethod(withDialog = true)
    public void getUploadMutilPhotoUrlList(List<ImageInfoEntity> imagePathList ,
                                           int maxWidth){
        try {
            // A null or empty list stores nothing and sends no message.
            if (imagePathList != null && !imagePathList.isEmpty()) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    // Each image has its own try, so one failed upload is reported and the loop
                    // goes on with the rest.
                    try {
                        // The start flag is set before the upload; if the upload throws, the
                        // uploaded URL and upload flag keep their earlier values.
                        imagePathList.get(i).setIsStartUpload(true);
                        String uploadUrl = api.UploadImageByWidthUrl(imagePathList.get(i).getImagePath(),maxWidth);
                        imagePathList.get(i).setUploadedURL(uploadUrl);
                        // A null or empty URL counts as not uploaded.
                        imagePathList.get(i).setIsUpload(!TextUtils.isEmpty(uploadUrl));
                    } catch (Exception e) {
                        dealWithException(e);
                    }
                }
                // The same list, with its entries updated in place, goes into model slot 1.
                mModel.put(1,imagePathList);
                sendMessage("uploadMutilImageCallBack");
            }
        } catch (Exception e) {
            dealWithException(e);
        }
    }
}
