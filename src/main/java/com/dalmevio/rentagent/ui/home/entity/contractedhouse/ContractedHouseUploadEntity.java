/*
 * Serializable holder that groups a list of ContractedHouseUploadImageEntity items with a document
 * id and a sort value, both kept as strings. The setters store the given references directly, so a
 * list changed after setImage_url is also seen through getImage_url.
 */
package com.dalmevio.rentagent.ui.home.entity.contractedhouse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 已签约房源图片上传提交
 */
public class ContractedHouseUploadEntity implements Serializable {
	private ArrayList<ContractedHouseUploadImageEntity> image_url;
	private String document_id;
	private String sort;

	public ArrayList<ContractedHouseUploadImageEntity> getImage_url() {
		return image_url;
	}

	public void setImage_url(ArrayList<ContractedHouseUploadImageEntity> image_url) {
		this.image_url = image_url;
	}

	public String getDocument_id() {
		return document_id;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}
}
