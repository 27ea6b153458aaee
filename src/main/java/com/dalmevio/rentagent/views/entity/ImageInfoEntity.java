/*
 * A mutable record for one image as it moves through selection and upload: its paths, upload
 * flags, uploaded address and descriptive fields. Identity rests on imagePath alone. equals and
 * hashCode ignore every other field, so collections treat two records for the same file as one.
 */
package com.dalmevio.rentagent.views.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 一张图片
 */
public class ImageInfoEntity extends BaseEntity {

	/**	图片id*/
	private String imageId;
	/**	图片路径*/
	private String imagePath;
	/**	缩略图路径*/
	private String thumbnailPath;
	/**	是否选中*/
	private boolean selected;
	/**	是否已开始上传*/
	private boolean isStartUpload;
	/**	是否上传成功*/
	private boolean isUpload;
	/**	上传后的地址*/
	private String uploadedURL;
	/**	说明*/
	private String comment;
	/**	图片类型*/
	private String imageType;
	/**	上传类型*/
	private String type;
	/**	图片名称*/
	private String photoName;
	/**	图片分组*/
	private int photoType;

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isStartUpload() {
		return isStartUpload;
	}

	public void setIsStartUpload(boolean isStartUpload) {
		this.isStartUpload = isStartUpload;
	}

	public boolean isUpload() {
		return isUpload;
	}

	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public String getUploadedURL() {
		return uploadedURL;
	}

	public void setUploadedURL(String uploadedURL) {
		this.uploadedURL = uploadedURL;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}

	/**
	 * 同一路径的图片视为同一张
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// instanceof also accepts subclasses and rejects null.
		if (!(o instanceof ImageInfoEntity)) {
			return false;
		}
		String path = ((ImageInfoEntity) o).imagePath;
		// The comparison is null-safe: two null paths are equal, but a null and a non-null path
		// are not. For example, two records for the same path with different comments still
		// compare equal.
		return imagePath == null ? path == null : imagePath.equals(path);
	}

	@Override
	public int hashCode() {
		// This matches equals: equal paths hash the same, and a null path hashes to 0. Changing
		// imagePath while the record is in a HashSet, or is a HashMap key, leaves it in the wrong
		// bucket.
		return imagePath == null ? 0 : imagePath.hashCode();
	}
}
