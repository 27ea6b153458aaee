/*
 * Represents one top-level image category and its list of ImageSubTypeEntity subcategories, and
 * adapts it to the two-line Condition filter. The title and the value are both the type string,
 * and getChildList hands back the subtype list. It also travels through an Android Parcel.
 * writeToParcel writes the type string and then the typed subtype list, and CREATOR reads them
 * back in that same order, so the two sides must always change together.
 */
package com.dalmevio.rentagent.ui.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmevio.rentagent.entity.appconfig.ParserEntity;
import com.dalmevio.rentagent.ui.home.entity.renthouse.ImageSubTypeEntity;
import com.gudong.view.twoline.Condition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageTypeEntity extends Condition implements ParserEntity,Serializable {
	@Override
	public String getTitle() {
		return type;
	}

	/**
	 * 服务器返回，图片大类型
	 */
	private String type;
	/**	图片子类型*/
	private List<ImageSubTypeEntity> subTypes;

	public ImageTypeEntity() {

	}

	public String getType() {
		return type;
	}

	@Override
	public String getKey() {
		// A constant key, so every category reports the same filter key and only getValue tells
		// them apart.
		return "type";
	}

	@Override
	public String getValue() {
		return type;
	}

	@Override
	public List<ImageSubTypeEntity> getChildList() {
		return subTypes;
	}

	/**
	 * for parcel
	 */
	public static final Parcelable.Creator<ImageTypeEntity> CREATOR = new Parcelable.Creator<ImageTypeEntity>() {

		@Override
		public ImageTypeEntity createFromParcel(Parcel source) {
			ImageTypeEntity imageTyeEntity = new ImageTypeEntity();
			imageTyeEntity.setType(source.readString());
			// readTypedList fills the list it is given, so a fresh list is made here and then
			// stored as subTypes.
			List<ImageSubTypeEntity> entities = new ArrayList<ImageSubTypeEntity>();
			source.readTypedList(entities, ImageSubTypeEntity.CREATOR);
			imageTyeEntity.setSubTypes(entities);
			return imageTyeEntity;
		}

		@Override
		public ImageTypeEntity[] newArray(int size) {
			return new ImageTypeEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		// Must stay after writeString(type), because createFromParcel reads the string first and
		// the list second.
		dest.writeTypedList(subTypes);
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ImageSubTypeEntity> getSubTypes() {
		return subTypes;
	}

	public void setSubTypes(List<ImageSubTypeEntity> subTypes) {
		this.subTypes = subTypes;
	}

}
