/*
 * Gathers miscellaneous server calls used across screens: photo deletion, contact filters, comment
 * lists, district, department and config data, path and screenshot uploads, house photo uploads,
 * image lists and a contact list sorted by pinyin. Most methods make one api call, store the
 * result in mModel under a fixed key and send a named callback message, with exceptions passed to
 * dealWithException. The house photo upload runs in two levels: uploadAddCollectHouseImage walks
 * the photo groups and gives each group's images to getUploadPhotoUrlList, which uploads the
 * images that have no URL yet and reports progress and failures through a
 * PhotoCountChangeListener. uploadAgentLocalPath and uploadScreenshot use finally blocks so that a
 * callback or file cleanup happens on every path.
 */
package com.dalmevio.rentagent.kernel.control;

import android.text.TextUtils;

import com.dalmevio.rentagent.kernel.control.base.BaseControl;
import com.dalmevio.rentagent.kernel.listener.PhotoCountChangeListener;
import com.dalmevio.rentagent.kernel.proxy.AsyncMethod;
import com.dalmevio.rentagent.kernel.proxy.MessageProxy;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageWrapEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.BaseConfigEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DepartmentUserEntity;
import com.dalmevio.rentagent.ui.home.entity.mse.DistrictEntity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.contacts.ContactsFilterEntity;
import com.dalmevio.rentagent.util.common.CN2Pinyin;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.views.entity.GroupImageInfoEntity;
import com.dalmevio.rentagent.views.entity.ImageEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SingleControl extends BaseControl {
    public SingleControl(MessageProxy methodCallBack) {
        super(methodCallBack);
    }

    @AsyncMethod(withDialog = true)
    public void deletePhotoUrl(String id) {
        try {
            api.deletePhotoUrl(id);
            sendMessage("deleteSuccessCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }

    }

    @AsyncMethod(withDialog = true)
    public void getContactsFilterLists() {
        try {
            List<ContactsFilterEntity> ContactsFilterLists = api.getContactsFilterLists();
            mModel.put("contacts", ContactsFilterLists);
            sendMessage("getContactsFilterListsCallBack");
        } catch (Exception e) {
            dealWithException(e);
        }

    }


    @AsyncMethod(withDialog = true)
    public void getNewCommentList(int type) {
        try {
            DiscoveryMessageWrapEntity msg = api.getNewCommentList(type);
            mModel.put("comment", msg);
            sendMessage("getNewCommentListCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }

    }

    @AsyncMethod(withDialog = false)
    public void getCommunity(String community) {
        try {
            DistrictEntity districtEntity = api.getDirtrictData();
            // The community argument is not sent to the api; it is only stored next to the fetched
            // district data for the callback to read.
            mModel.put("community", community);
            mModel.put("districtEntity", districtEntity);
            sendMessage("getCommunityCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }
    }


    @AsyncMethod(withDialog = false)
    public void getDepartment(String department) {
        try {
            DepartmentUserEntity departmentEntity = api.getDepartmentUser();
            // As in getCommunity, the argument is only stored beside the result under its own key.
            mModel.put("department", department);
            mModel.put("departmentUser", departmentEntity);
            sendMessage("getDepartmentCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }

    }

    @AsyncMethod(withDialog = false)
    public void getConfigData(String service) {
        try {
            List<BaseConfigEntity> configEntity = api.getBaseConfig();
            // The service argument is stored under "config" and the fetched list under
            // "baseConfig".
            mModel.put("config", service);
            mModel.put("baseConfig", configEntity);
            sendMessage("getConfigDataCallbackSuccess");
        } catch (Exception e) {
            dealWithException(e);
        }

    }


    @AsyncMethod
    public void uploadAgentLocalPath(String storeString) {
        try {
            // The payload is logged under the tag "gzip-string" before it is sent.
            Logger.d("gzip-string", storeString);
            api.uploadAgentLocalPath(storeString);
            // Outcome is a flag rather than an exception path: 1 on success, 0 in the catch, and
            // the finally sends uploadPathCallBack in both cases.
            mModel.put("is_uploaded", 1);
        } catch (Exception e) {
            mModel.put("is_uploaded", 0);
        } finally {
            sendMessage("uploadPathCallBack");
        }
    }

    @AsyncMethod(withDialog = false)
    public void uploadScreenshot(File file,String type) {
        try {
            // Two steps: the file upload returns a URL, and that URL is reported by a second call
            // only when it is non-empty.
            String url = api.uploadScreenshot(file.getPath(), type);
            if (!IsNullOrEmpty.isEmpty(url)) {
                api.uploadScreenshotUrl(url);
            }

        } catch (Exception e) {
            dealWithException(e);
        } finally {
            // The local file is deleted whether the upload succeeded or threw; the null check
            // matters because a null file makes getPath() throw inside the try and the finally
            // still runs.
            if (file != null) {
                if (file.exists()) {
                    file.delete();
                }

            }

        }

    }


    /**
     * Updates the given list in place and returns the same list. Images that already have an
     * uploaded URL are only marked as uploaded; each other image is tagged with Name and
     * photoType, uploaded, and reported through the listener.
     */
    @AsyncMethod(withDialog = false)
    private ArrayList<ImageInfoEntity> getUploadPhotoUrlList(ArrayList<ImageInfoEntity> mImageEntity1, String Name,
                                                             PhotoCountChangeListener listener, int totalFileCount, int photoType) {

        if (mImageEntity1 != null && !mImageEntity1.isEmpty()) {
            for (int i = 0; i < mImageEntity1.size(); i++) {
                if (IsNullOrEmpty.isEmpty(mImageEntity1.get(i).getUploadedURL())) {
                    try {
                        // 开始上传
                        mImageEntity1.get(i).setIsStartUpload(true);
                        mImageEntity1.get(i).setType(Name);
                        mImageEntity1.get(i).setPhotoName(Name);
                        mImageEntity1.get(i).setPhotoType(photoType);
                        // 上传
                        String url = "";
                        url = api.UploadCollectHouseUrl(mImageEntity1.get(i).getImagePath());

                        mImageEntity1.get(i).setUploadedURL(url);
                        // An empty URL from the upload counts as failure; no exception is thrown
                        // for it.
                        mImageEntity1.get(i).setIsUpload(TextUtils.isEmpty(url) ? false : true);

                        // 回调操作
                        listener.photoCountChangeListener(1, TextUtils.isEmpty(url) ? 1 : 0, totalFileCount);
                        if (TextUtils.isEmpty(url)) {
                            listener.photoFailChangeListener(photoType, i);
                        }
                    } catch (Exception e) {
                        // An exception reports only the failure for this index, with no count
                        // call, and the loop goes on to the next image.
                        listener.photoFailChangeListener(photoType, i);
                    }
                } else {
                    mImageEntity1.get(i).setIsUpload(true);
                }
            }
        }

        return mImageEntity1;
    }

    @AsyncMethod(withDialog = false)
    public void uploadAddCollectHouseImage(HashMap<Integer, GroupImageInfoEntity> photolist,
                                           PhotoCountChangeListener listener, int totalFileCount) {
        try {
            // Keys are read as 0 to size-1, so the map must use consecutive integer keys from 0; a
            // missing key returns null, the next call throws, and the loop ends in the catch. The
            // key also becomes the photoType passed on to each image.
            for (int i = 0; i < photolist.size(); i++) {
                GroupImageInfoEntity mGroupImageInfoEntity = photolist.get(i);
                ArrayList<ImageInfoEntity> imageEntity = getUploadPhotoUrlList(mGroupImageInfoEntity.getImageList(),
                        mGroupImageInfoEntity.getName(), listener, totalFileCount, i);
                mGroupImageInfoEntity.setImageList(imageEntity);
                photolist.put(i, mGroupImageInfoEntity);
            }

            mModel.put("photolist", photolist);
            sendMessage("uploadPhotosSuccessCallBack");

        } catch (Exception e) {
            dealWithException(e);
        } finally {

            // Sent after the success callback or after dealWithException, so the waiting dialog
            // can be closed on every path.
            sendMessage("submitCloseDialogSuccessCallBack");
        }

    }

    @AsyncMethod(withDialog = false)
    public void uploadSinglePhoto(ImageInfoEntity entity) {
        String url = "";
        try {
            // Upload flags are set only after this call returns, so a thrown exception leaves the
            // entity unchanged.
            url = api.getCollectHouseUploadHouseUrl(entity.getImagePath());
            // 开始上传
            entity.setIsStartUpload(true);
            entity.setIsUpload(TextUtils.isEmpty(url) ? false : true);
            entity.setUploadedURL(url);
            mModel.put("entity", entity);
            sendMessage("uploadSinglePhotoSuccessCallBack");

        } catch (Exception e) {
            // The failure callback is sent before dealWithException, so the screen learns about
            // the failed photo as well.
            sendMessage("uploadSinglePhotoFailCallBack");
            dealWithException(e);
        }

    }


    @AsyncMethod(withDialog = true)
    public void getImageList(String id) {
        try {
            List<ImageEntity> answData = api.getImageList(id);

            mModel.put(1, answData);
            sendMessage("getImageListSuccessCallBack");

        } catch (Exception e) {
            dealWithException(e);
        }
    }


    @AsyncMethod(withDialog = false)
    public void getAddressList() {
        try {
            List<UserEntity> addressList = api.getAddressList("", "");
            // Sorts in place by the pinyin of each user name with String.compareTo, e.g. a name
            // whose pinyin begins "li" comes before one beginning "wang".
            Collections.sort(addressList, new Comparator<UserEntity>() {
                @Override
                public int compare(UserEntity lhs, UserEntity rhs) {
                    return CN2Pinyin.getPYFromCN(lhs.getUser_name()).compareTo(CN2Pinyin.getPYFromCN(rhs.getUser_name()));
                }
            });


            mModel.put(1, addressList);
            sendMessage("getAddressListCallBack");

        } catch (Exception e) {
            dealWithException(e);
        }
    }
}
