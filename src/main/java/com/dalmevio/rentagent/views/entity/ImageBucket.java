/*
 * Holds one image folder: its name, its list of images and a count.
 */
package com.dalmevio.rentagent.views.entity;

import java.util.List;

/**
 * 封装一个图片目录的实体
 *
 *
 */
public class ImageBucket {

	public int count = 0;
	public String bucketName;
	public List<ImageInfoEntity> imageList;

}
