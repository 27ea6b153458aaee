/*
 * Data holder for one post: author details, text, flags and picture URLs, plus a nested holder for
 * likes and comments. The nested holder and its two lists start empty rather than null, while
 * pictures starts null. getPreviewImages_2 turns the URLs into image entries.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;
import com.dalmevio.rentagent.views.entity.ImageInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条动态
 */
public class DiscoveryItemEntity extends BaseEntity {

	/**	动态id*/
	private int id;
	/**	发布人id*/
	private int user_id;
	/**	发布人姓名*/
	private String user_name;
	/**	发布人头像*/
	private String user_avatar;
	/**	发布人部门id*/
	private String department_id;
	/**	发布人部门*/
	private String department_name;
	/**	内容*/
	private String content;
	/**	发布时间（秒）*/
	private String create_time;
	/**	是否为管理员，1为是*/
	private int is_admin;
	/**	是否置顶，1为是*/
	private int is_top;
	/**	是否为自己发布，1为是*/
	private int is_self;
	/**	图片地址*/
	private List<String> pictures;
	/**	点赞和评论*/
	private CommentEntity comment = new CommentEntity();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getDepartment_id() {
		return department_id;
	}

	public void setDepartment_id(String department_id) {
		this.department_id = department_id;
	}

	public String getDepartment_name() {
		return department_name;
	}

	public void setDepartment_name(String department_name) {
		this.department_name = department_name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Kept as a String; nothing here parses it to a number.
	 */
	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getIs_admin() {
		return is_admin;
	}

	public void setIs_admin(int is_admin) {
		this.is_admin = is_admin;
	}

	public int getIs_top() {
		return is_top;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public int getIs_self() {
		return is_self;
	}

	public void setIs_self(int is_self) {
		this.is_self = is_self;
	}

	/**
	 * Null until set; getPreviewImages_2 treats null as no pictures.
	 */
	public List<String> getPictures() {
		return pictures;
	}

	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Non-null unless setComment is given null, since the field starts with an empty
	 * CommentEntity.
	 */
	public CommentEntity getComment() {
		return comment;
	}

	public void setComment(CommentEntity comment) {
		this.comment = comment;
	}

	/**
	 * 由图片地址生成的预览图片
	 */
	public ArrayList<ImageInfoEntity> getPreviewImages_2() {
		// Builds a fresh list on each call, with one entry per URL in the same order and only the
		// image path set. Two URLs give two entries; null pictures give an empty list.
		ArrayList<ImageInfoEntity> images = new ArrayList<ImageInfoEntity>();
		if (pictures != null) {
			for (String url : pictures) {
				ImageInfoEntity image = new ImageInfoEntity();
				image.setImagePath(url);
				images.add(image);
			}
		}
		return images;
	}

	/**
	 * 动态的点赞和评论
	 */
	public static class CommentEntity extends BaseEntity {

		/**	点赞*/
		private List<LikeItemEntity> like = new ArrayList<LikeItemEntity>();
		/**	评论*/
		private List<CommentItemEntity> comment = new ArrayList<CommentItemEntity>();

		/**
		 * Both lists start empty, so a post with no likes or comments still returns a list, unless
		 * a setter stored null.
		 */
		public List<LikeItemEntity> getLike() {
			return like;
		}

		public void setLike(List<LikeItemEntity> like) {
			this.like = like;
		}

		public List<CommentItemEntity> getComment() {
			return comment;
		}

		public void setComment(List<CommentItemEntity> comment) {
			this.comment = comment;
		}
	}
}
