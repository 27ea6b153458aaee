/*
 * Bundles the arguments for opening the image-choosing preview screen: a preview type number, the
 * start position, the images to show and the request code that the caller's onActivityResult later
 * matches.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.List;

/**
 * 跳转到选择图片预览界面的参数
 */
public class NavPreviewChooseImageEntity extends BaseEntity {

	/**	预览类型*/
	private int typePreview;
	/**	当前显示的位置*/
	private int position;
	/**	显示的图片*/
	private List<ImageInfoEntity> showImages;
	/**	请求码*/
	private int requestCode;

	/**
	 * Callers in this module pass 3 when previewing the chooser's current selection and 2 when
	 * previewing images already picked for a new post.
	 */
	public int getTypePreview() {
		return typePreview;
	}

	public void setTypePreview(int typePreview) {
		this.typePreview = typePreview;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<ImageInfoEntity> getShowImages() {
		return showImages;
	}

	public void setShowImages(List<ImageInfoEntity> showImages) {
		this.showImages = showImages;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
