/*
 * Collects in one bean everything an outgoing message can carry: recipient, chat type, text, image
 * path and raw flag, voice path and length, and location. The two factories set only the recipient
 * and chat type, 1 or 2, and leave every other field at its default of null, 0 or false for the
 * sender to fill. Chat type 3 has no factory and is set through setTypeChat.
 */
package com.dalmevio.rentagent.ui.im.entity;

import com.dalmevio.rentagent.entity.BaseEntity;

/**
 * 要发送的im消息
 */
public class NavImMsgEntity extends BaseEntity {

	/**	接收方（用户或群组）*/
	private String toUserName;
	/**	聊天类型：1单聊，2群聊，3聊天室*/
	private int typeChat;
	/**	文字内容*/
	private String content;
	/**	图片路径*/
	private String imagePath;
	/**	是否发送原图*/
	private boolean PICKTURE_RAW;
	/**	语音路径*/
	private String voicePath;
	/**	语音时长（秒）*/
	private int voiceTimeLength;
	/**	纬度*/
	private double latitude;
	/**	经度*/
	private double longitude;
	/**	位置地址*/
	private String locationAddress;

	public String getToUserName() {
		return toUserName;
	}

	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}

	public int getTypeChat() {
		return typeChat;
	}

	/**
	 * The value is stored unchecked; only 1, 2 and 3 are given meanings in the field doc.
	 */
	public void setTypeChat(int typeChat) {
		this.typeChat = typeChat;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * The "is" prefix follows the bean rule for boolean getters, so the property name stays
	 * PICKTURE_RAW.
	 */
	public boolean isPICKTURE_RAW() {
		return PICKTURE_RAW;
	}

	public void setPICKTURE_RAW(boolean PICKTURE_RAW) {
		this.PICKTURE_RAW = PICKTURE_RAW;
	}

	public String getVoicePath() {
		return voicePath;
	}

	public void setVoicePath(String voicePath) {
		this.voicePath = voicePath;
	}

	public int getVoiceTimeLength() {
		return voiceTimeLength;
	}

	public void setVoiceTimeLength(int voiceTimeLength) {
		// The length is stored as a whole int; fractions of a second are not kept.
		this.voiceTimeLength = voiceTimeLength;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/**
	 * Longitude is stored apart from latitude; both stay 0.0 until set.
	 */
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	/**
	 * 单聊消息
	 */
	public static NavImMsgEntity getChatInstance(String toUserName) {
		NavImMsgEntity entity = new NavImMsgEntity();
		entity.setToUserName(toUserName);
		// Type 1; content, media and location are still unset at this point.
		entity.setTypeChat(1);
		return entity;
	}

	/**
	 * 群聊消息
	 */
	public static NavImMsgEntity getChatGroupInstance(String toUserName) {
		NavImMsgEntity entity = new NavImMsgEntity();
		entity.setToUserName(toUserName);
		// Type 2, with the group as the recipient.
		entity.setTypeChat(2);
		return entity;
	}
}
