/*
 * Shows a list of messages about dynamic posts, each a like or a comment, alongside the post's
 * text or its image. The adapter reads straight from the list passed to its constructor. getView
 * reuses a ViewHolder kept in the row tag, and initView fills the row from one
 * DiscoveryMessageItemEntity. Two image option sets are loaded once, one for avatars and one for
 * the post image.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryMessageItemEntity;
import com.dalmevio.rentagent.util.app.FormatUtil;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.widget.CircleImageView;
import com.dalmevio.rentagent.widget.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscoveryMessageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Held by reference, so changes the caller makes to this list show up after
	 * notifyDataSetChanged; a null list makes getCount fail.
	 */
	private List<DiscoveryMessageItemEntity> data;

	private Context context;

	private DisplayImageOptions options;

	/**
	 * Options for the post's image, used in place of the avatar options.
	 */
	private DisplayImageOptions options2;


	public DiscoveryMessageListAdapter(Context context,
			List<DiscoveryMessageItemEntity> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
		options = ImageLoaderUtils.getInstance().getClientHeadOptions();
		options2 = ImageLoaderUtils.getInstance().getDefaultHouseImageOptions();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DiscoveryMessageItemEntity getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are added or removed.
		return position;
	}


	protected int getLayoutId() {
		return R.layout.dynamic_new_comment_item;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutId(), null);
			viewHolder = new ViewHolder(convertView);
			// The tag keeps the holder for recycled rows, whose views still carry the previous
			// message's visibility.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final DiscoveryMessageItemEntity entity = getItem(position);
		initView(viewHolder, entity);

		return convertView;
	}

	private void initView(ViewHolder viewHolder,
			final DiscoveryMessageItemEntity entity) {
		ImageLoader.getInstance().displayImage(entity.getUser_avatar(),
				viewHolder.head,options);
		viewHolder.name.setText(entity.getUser_name());
		// friendly_time gets the create time with three zeros appended, i.e. the number times
		// 1000; a time of 7 is passed as "7000".
		viewHolder.time.setText(FormatUtil.friendly_time(
				entity.getCreate_time() + "000", context));
		// A post without text shows its image instead. Both views are toggled together in each
		// branch, so a recycled row never shows both.
		if (IsNullOrEmpty.isEmpty(entity.getOrigin_msg())) {
			viewHolder.content.setVisibility(View.GONE);
			viewHolder.firstImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(entity.getOrigin_img(),
					viewHolder.firstImg,options2);
		} else {
			viewHolder.content.setVisibility(View.VISIBLE);
			viewHolder.content.setText(entity.getOrigin_msg());
			viewHolder.firstImg.setVisibility(View.GONE);
		}
		// Type 1 marks a like and shows only the like icon; any other type is treated as a comment
		// and shows msg.
		if (entity.getType() == 1) {
			viewHolder.whoLike.setVisibility(View.VISIBLE);
			viewHolder.comment.setVisibility(View.GONE);
		} else {
			viewHolder.whoLike.setVisibility(View.GONE);
			viewHolder.comment.setVisibility(View.VISIBLE);
			viewHolder.comment.setText(entity.getMsg());
		}
	}

	static class ViewHolder {
		@Bind(R.id.head) CircleImageView head;
		@Bind(R.id.name) TextView name;
		@Bind(R.id.content) TextView content;
		@Bind(R.id.first_img) SquareImageView firstImg;
		@Bind(R.id.who_like) ImageView whoLike;
		@Bind(R.id.comment) TextView comment;
		@Bind(R.id.comment_layout) LinearLayout commentLayout;
		@Bind(R.id.time) TextView time;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
