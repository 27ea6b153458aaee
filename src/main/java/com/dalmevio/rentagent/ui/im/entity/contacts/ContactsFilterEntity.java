/*
 * Builds a two-level filter tree for the two-line Condition view. getKey and getValue both branch
 * on whether depart_id is set, so a node submits a department id when it has one and its document
 * type id otherwise. The Parcelable side writes and reads title, document_id, depart_id and
 * children in the same order, recursing through children with the same CREATOR.
 */
package com.dalmevio.rentagent.ui.im.entity.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmevio.rentagent.entity.appconfig.ParserEntity;
import com.gudong.view.twoline.Condition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录筛选条件：第一级为文档类型（document_id），第二级为部门（depart_id）
 */
public class ContactsFilterEntity extends Condition implements ParserEntity, Serializable {

	/**	标题*/
	private String title;
	/**	文档类型id*/
	private String document_id;
	/**	部门id，只有第二级有*/
	private String depart_id;
	/**	下一级条件*/
	private List<ContactsFilterEntity> children;

	/**
	 * CREATOR builds entities through this constructor and then fills them with setters.
	 */
	public ContactsFilterEntity() {

	}

	@Override
	public String getTitle() {
		return title;
	}

	/**
	 * 部门一级提交depart_id，文档类型一级提交document_id
	 */
	@Override
	public String getKey() {
		// A depart_id of "" or null gives "document_id", while "12" gives "depart_id".
		return depart_id == null || depart_id.length() == 0 ? "document_id" : "depart_id";
	}

	@Override
	public String getValue() {
		// Uses the same test as getKey, so the key and value always come from the same field.
		return depart_id == null || depart_id.length() == 0 ? document_id : depart_id;
	}

	@Override
	public List<ContactsFilterEntity> getChildList() {
		// Null if never set; after unparceling it is always a list, possibly empty.
		return children;
	}

	/**
	 * for parcel
	 */
	public static final Parcelable.Creator<ContactsFilterEntity> CREATOR = new Parcelable.Creator<ContactsFilterEntity>() {

		@Override
		public ContactsFilterEntity createFromParcel(Parcel source) {
			ContactsFilterEntity entity = new ContactsFilterEntity();
			entity.setTitle(source.readString());
			entity.setDocument_id(source.readString());
			entity.setDepart_id(source.readString());
			List<ContactsFilterEntity> children = new ArrayList<ContactsFilterEntity>();
			// Children are read recursively with this CREATOR; the read order must match
			// writeToParcel.
			source.readTypedList(children, ContactsFilterEntity.CREATOR);
			entity.setChildren(children);
			return entity;
		}

		@Override
		public ContactsFilterEntity[] newArray(int size) {
			return new ContactsFilterEntity[size];
		}
	};

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(document_id);
		dest.writeString(depart_id);
		// Each child is written through its own writeToParcel, so the whole subtree goes into the
		// parcel.
		dest.writeTypedList(children);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDocument_id() {
		return document_id;
	}

	public void setDocument_id(String document_id) {
		this.document_id = document_id;
	}

	public String getDepart_id() {
		return depart_id;
	}

	public void setDepart_id(String depart_id) {
		this.depart_id = depart_id;
	}

	public List<ContactsFilterEntity> getChildren() {
		return children;
	}

	public void setChildren(List<ContactsFilterEntity> children) {
		this.children = children;
	}
}
