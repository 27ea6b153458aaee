package com.dalmevio.rentagent.qrcode;

/**
 * 扫描请求的来源.
 * 
 */
enum IntentSource {
	/** 本地扫描. */
	NATIVE_APP_INTENT,

	/** 产品搜索链接. */
	PRODUCT_SEARCH_LINK,

	/** zxing链接. */
	ZXING_LINK,

	/** 无. */
	NONE
}
