package com.dalmevio.rentagent.util.shareprefrence;

/**
 * 第三方分享的偏好设置（BaseShare 持有）。目前没有读写的项。
 */
public interface ShareThirdSharePreference {
}
