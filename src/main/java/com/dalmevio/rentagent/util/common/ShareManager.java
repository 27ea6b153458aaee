/*
 * Builds the list of share targets offered to the user and maps a numeric share-way code to the
 * IShareAction that performs the share. fillData pairs each code with a title string and an icon
 * selector in a ShareControlEntity. It gets the action for each code from getShareAction, bound to
 * the Activity held in mContext. The class also holds two URL constants derived from the host
 * configuration and a settable success listener.
 */
package com.dalmevio.rentagent.util.common;

import android.app.Activity;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.parameter.Hosts;
import com.dalmevio.rentagent.util.share.ShareControlEntity;
import com.dalmevio.rentagent.util.share.inter.IShareAction;
import com.dalmevio.rentagent.util.share.way.MessageShareImpl;
import com.dalmevio.rentagent.util.share.way.QQShareImpl;
import com.dalmevio.rentagent.util.share.way.WeiboShareImpl;
import com.dalmevio.rentagent.util.share.way.WeixinShareImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享逻辑处理类
 * 
 */
public class ShareManager {

	/**
	 * Read once from Hosts when the class is initialised, and SHARE_ERP_HOUSE below is built from
	 * it at the same moment, so a later change in Hosts does not reach either constant.
	 */
	public static final String SHARE_URL = Hosts.getShareURL();
	public static final String SHARE_ERP_HOUSE = SHARE_URL + "buyHouse/detail/";

	public Activity mContext;
	private OnShareSuccessListener shareSuccessListener;

	public ShareManager(Activity context) {
		mContext = context;
	}

	/**
	 * Returns a new list of five entries in display order for codes 1, 2, 4, 5 and 6. Code 3 is
	 * accepted by getShareAction but is not offered here.
	 */
	public List<ShareControlEntity> fillData() {
		List<ShareControlEntity> listData = new ArrayList<ShareControlEntity>();
		listData.add(new ShareControlEntity(R.string.title_share_weixin,
				R.drawable.selector_share_wechat, getShareAction(1, mContext)));
		listData.add(new ShareControlEntity(R.string.title_share_momment,
				R.drawable.selector_share_wechat_monment, getShareAction(
						2, mContext)));
		listData.add(new ShareControlEntity(R.string.title_share_qq,
				R.drawable.selector_share_qq, getShareAction(
						4, mContext)));
		listData.add(new ShareControlEntity(R.string.title_share_qzeon,
				R.drawable.selector_share_qq_zone, getShareAction(
						5, mContext)));
		listData.add(new ShareControlEntity(R.string.title_share_message,
				R.drawable.selector_share_message, getShareAction(
						6, mContext)));
		return listData;
	}

	// 1 微信, 2 朋友圈, 3 微博, 4 QQ, 5 QQ空间, 6 短信
	public IShareAction getShareAction(int shareWay, Activity mContext) {
		IShareAction shareAction = null;
		switch (shareWay) {
		case 1:
			shareAction = new WeixinShareImpl(mContext, shareWay);
			break;
		case 2:
			shareAction = new WeixinShareImpl(mContext, shareWay);
			break;
		case 3:
			shareAction = new WeiboShareImpl(mContext);
			break;
		case 4:
			shareAction = new QQShareImpl(mContext, shareWay);
			break;
		case 5:
			shareAction = new QQShareImpl(mContext, shareWay);
			break;
		case 6:
			shareAction = new MessageShareImpl(mContext);
			break;
		default:
			break;
		}

		return shareAction;
	}

	public interface OnShareSuccessListener {
		void shareSuccessCallBack();
	}

	public OnShareSuccessListener getShareSuccessListener() {
		return shareSuccessListener;
	}

	public void setShareSuccessListener(
			OnShareSuccessListener shareSuccessListener) {
		this.shareSuccessListener = shareSuccessListener;
	}
}
