/*
 * Holds the options for an image upload: whether several images may be picked, the image type, a
 * maximum width and whether category comments are wanted. Each option is exposed through a getter
 * and setter pair.
 */
package com.dalmevio.rentagent.util.webview.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 上传图片参数
 */
public class UploadImageParames extends BaseEntity {
    /**是否可以选择多个*/
    private Boolean multiple;

    /**图片类型*/
    private String type;

    /**最大宽度*/
    private int maxWidth;

    /**是否需要图片分类下的备注信息*/
    private Boolean showComments;

    public Boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * maxWidth is a primitive and reads 0 until it is set, while the Boolean fields read null.
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getShowComments() {
        return showComments;
    }

    public void setShowComments(Boolean showComments) {
        this.showComments = showComments;
    }
}
