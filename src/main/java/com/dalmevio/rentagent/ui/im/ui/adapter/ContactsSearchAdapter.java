/*
 * Shows contact search results in a flat list without letter headers. updateListView copies the
 * given entities into the adapter's own list and redraws. getView then fills each reused row with
 * the avatar, name, department and phone. searchType is stored for callers and is not read by the
 * adapter itself.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchAdapter extends BaseAdapter {
	private Context mContext;

	private DisplayImageOptions options;
	/**
	 * Owned by the adapter and replaced only through updateListView, so the caller's list can
	 * change without affecting the rows.
	 */
	private List<UserEntity> userEntityList;
	private int searchType;

	public ContactsSearchAdapter(Context mContext) {
		this.mContext = mContext;
		userEntityList = new ArrayList<>();
		options = ImageLoaderUtils.getInstance().getClientHeadOptions();
	}

	@Override
	public int getCount() {
		return userEntityList == null ? 0 : userEntityList.size();
	}

	@Override
	public UserEntity getItem(int position) {
		return userEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row brings its holder in the tag, so the view lookups run once per inflated
		// row.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contacts_item, parent, false);
			// Set once at inflation; recycled rows keep the transparent background.
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		// Hidden on every bind, because search results have no headers and the same contacts_item
		// layout is used by the grouped lists.
		viewHolder.mMessageContactCatalog.setVisibility(View.GONE);

		final UserEntity mContent = userEntityList.get(position);

		String imagePath = mContent.getUser_avatar();
		ImageLoader.getInstance().displayImage(imagePath, viewHolder.mAvatar, options);

		viewHolder.mUsername.setText(mContent.getUser_name());
		if (!IsNullOrEmpty.isEmpty(mContent.getDepartment_name())) {
			viewHolder.mDistrict.setText(mContent.getDepartment_name());
		} else {
			viewHolder.mDistrict.setText("");
		}
		viewHolder.mContactNumber.setText(mContent.getUser_tel());
		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.message_contact_catalog)
		TextView mMessageContactCatalog;
		@Bind(R.id.contacts_avatar)
		ImageView mAvatar;
		@Bind(R.id.contacts_username)
		TextView mUsername;
		@Bind(R.id.contacts_district)
		TextView mDistrict;
		@Bind(R.id.contacts_number)
		TextView mContactNumber;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Clears before copying, so an empty list empties the view. A null argument makes addAll throw
	 * after the list has already been cleared.
	 */
	public void updateListView(List<UserEntity> userEntities) {
		userEntityList.clear();
		userEntityList.addAll(userEntities);
		notifyDataSetChanged();
	}

	public int getSearchType() {
		return searchType;
	}

	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}
}
