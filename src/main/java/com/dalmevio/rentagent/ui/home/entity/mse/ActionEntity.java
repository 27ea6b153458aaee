/*
 * Describes one action through a type string, which decides which of the other fields matter.
 * Those fields range from a target uri and its parameters to share content, coordinates, a popup
 * menu list and back-navigation settings. The class only stores values and never branches on type,
 * so deciding which fields apply to each type is left to the code that reads it. Strings start as
 * null, ints at 0 and booleans at false, so an unset back_index reads as 0 and an unset post or
 * refresh reads as false.
 */
package com.dalmevio.rentagent.ui.home.entity.mse;

import com.dalmevio.rentagent.entity.BaseEntity;

import java.util.List;

/**
 * 服务器下发的动作
 */
public class ActionEntity extends BaseEntity {

	/**	动作类型，如input、list、detail、post、back*/
	private String type;
	/**	请求地址*/
	private String uri;
	/**	返回的层数*/
	private int back_index;
	/**	选择后显示的字段*/
	private String show_value;
	/**	是否以post提交*/
	private boolean post;
	/**	提示信息*/
	private String msg;
	/**	参数名数组，如["id","name"]*/
	private String param;
	/**	附加参数（json对象）*/
	private String uri_param;
	/**	标题*/
	private String title;
	/**	网页或分享地址*/
	private String url;
	/**	分享内容*/
	private String content;
	/**	分享图片*/
	private String image;
	/**	返回后是否刷新*/
	private boolean refresh;
	/**	纬度*/
	private String latitude;
	/**	经度*/
	private String longitude;
	/**	可选项*/
	private String select;
	/**	im账号*/
	private String im_user;
	/**	宽度*/
	private int width;
	/**	弹窗id*/
	private String modal_id;
	/**	是否禁止返回*/
	private boolean forbid_back;
	/**	上传图片的类型*/
	private String select_type;
	/**	说明*/
	private String desc;
	/**	弹出菜单的各项*/
	private List<ActionDataEntity> data;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * An unset value reads as 0, which callers cannot tell apart from an explicit 0.
	 */
	public int getBack_index() {
		return back_index;
	}

	public void setBack_index(int back_index) {
		this.back_index = back_index;
	}

	public String getShow_value() {
		return show_value;
	}

	public void setShow_value(String show_value) {
		this.show_value = show_value;
	}

	public boolean isPost() {
		return post;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The parameter names are held as one raw string rather than a list, and splitting them into
	 * separate names is left to the caller.
	 */
	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Also a raw string: the JSON object it holds is not parsed here.
	 */
	public String getUri_param() {
		return uri_param;
	}

	public void setUri_param(String uri_param) {
		this.uri_param = uri_param;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getIm_user() {
		return im_user;
	}

	public void setIm_user(String im_user) {
		this.im_user = im_user;
	}

	/**
	 * An int that reads 0 when unset; this class fixes no unit for it.
	 */
	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getModal_id() {
		return modal_id;
	}

	public void setModal_id(String modal_id) {
		this.modal_id = modal_id;
	}

	public boolean isForbid_back() {
		return forbid_back;
	}

	public void setForbid_back(boolean forbid_back) {
		this.forbid_back = forbid_back;
	}

	public String getSelect_type() {
		return select_type;
	}

	public void setSelect_type(String select_type) {
		this.select_type = select_type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * entity. It is null until set.
	 */
	public List<ActionDataEntity> getData() {
		return data;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * here.
	 */
	public void setData(List<ActionDataEntity> data) {
		this.data = data;
	}
}
