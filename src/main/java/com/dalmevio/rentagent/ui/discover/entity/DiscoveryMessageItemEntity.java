/*
 * Holds one like-or-comment notification as plain bean properties: the actor's avatar and name, a
 * creation time kept as a string of seconds, the original post's text and first image, a numeric
 * type, and the comment text for comments.
 */
package com.dalmevio.rentagent.ui.discover.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 一条新消息（点赞或评论）
 */
public class DiscoveryMessageItemEntity extends BaseEntity {

	/**	头像*/
	private String user_avatar;
	/**	姓名*/
	private String user_name;
	/**	时间（秒）*/
	private String create_time;
	/**	原动态内容*/
	private String origin_msg;
	/**	原动态第一张图片*/
	private String origin_img;
	/**	类型，1为点赞，其他为评论*/
	private int type;
	/**	评论内容*/
	private String msg;

	public String getUser_avatar() {
		return user_avatar;
	}

	public void setUser_avatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getOrigin_msg() {
		return origin_msg;
	}

	public void setOrigin_msg(String origin_msg) {
		this.origin_msg = origin_msg;
	}

	public String getOrigin_img() {
		return origin_img;
	}

	public void setOrigin_img(String origin_img) {
		this.origin_img = origin_img;
	}

	/**
	 * Only 1 marks a like and any other value marks a comment, so an unset type reads as the int
	 * default 0 and counts as a comment.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
