/*
 * Serves an image sub-type as a Condition in a two-level filter. The single type string is both
 * the title and the value, the key is always "type", and getChildList returns null to end the tree
 * at this level. Parcelable and Serializable support let the object be passed between screens.
 */
package com.dalmevio.rentagent.ui.home.entity.renthouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmevio.rentagent.entity.appconfig.ParserEntity;
import com.gudong.view.twoline.Condition;

import java.io.Serializable;
import java.util.List;

/**
 * 图片子类型，作为二级筛选条件：类型即标题也即取值，没有下一级
 */
public class ImageSubTypeEntity extends Condition implements ParserEntity, Serializable {

	/**	服务器返回，图片子类型*/
	private String type;

	public ImageSubTypeEntity() {

	}

	@Override
	public String getTitle() {
		return type;
	}

	@Override
	public String getKey() {
		return "type";
	}

	@Override
	public String getValue() {
		return type;
	}

	@Override
	public List<ImageSubTypeEntity> getChildList() {
		return null;
	}

	/**
	 * for parcel
	 */
	public static final Parcelable.Creator<ImageSubTypeEntity> CREATOR = new Parcelable.Creator<ImageSubTypeEntity>() {

		@Override
		public ImageSubTypeEntity createFromParcel(Parcel source) {
			// The parcel holds only type: writeToParcel writes that single string, and it is read
			// back here in the same order.
			ImageSubTypeEntity entity = new ImageSubTypeEntity();
			entity.setType(source.readString());
			return entity;
		}

		@Override
		public ImageSubTypeEntity[] newArray(int size) {
			return new ImageSubTypeEntity[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
