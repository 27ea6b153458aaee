/*
 * Feeds a ListView of dynamic posts, each row showing the author, text, pictures, time, likes,
 * comments and admin or owner actions. getView reuses a ViewHolder stored in the row's tag, then
 * initView runs a fixed chain of helpers that each set one part of the row from the
 * DiscoveryItemEntity. Clicks leave three ways: thumb-ups go to the DiscoverControl held in
 * mControl, while comment, delete and pin requests go to the ShowToCommentListener. Replies from
 * the nested comment list pass through replyComment to the IBridgeListener. When
 * thumbUpCallbackSuccess is called, it adds the stored like to its item and refreshes every row.
 */
package com.dalmevio.rentagent.ui.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.DiscoverControl;
import com.dalmevio.rentagent.ui.discover.entity.CommentItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.DiscoveryItemEntity;
import com.dalmevio.rentagent.ui.discover.entity.LikeItemEntity;
import com.dalmevio.rentagent.ui.home.ui.adapter.base.BaseAsyncListAdapter;
import com.dalmevio.rentagent.util.app.FormatUtil;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.widget.CircleImageView;
import com.dalmevio.rentagent.widget.discovery.CommentListView;
import com.dalmevio.rentagent.widget.discovery.DiscoveryGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryListAdapter extends
		BaseAsyncListAdapter<DiscoverControl, DiscoveryItemEntity> implements
		CommentListViewAdapter.ReplyCommentListener {

	/**
	 * Receives comment, delete and pin clicks; it must be set through setShowToCommentListener
	 * before any of those buttons is tapped.
	 */
	private ShowToCommentListener listener;

	/**
	 * Image options for the round avatar, fetched once in the constructor and shared by every row.
	 */
	private DisplayImageOptions options;

	/**
	 * Target for replies raised inside a row's comment list; it is set through setIBridgeListener.
	 */
	private IBridgeListener iBridgeListener;

	public DiscoveryListAdapter(Context context) {
		super(context);
		options = ImageLoaderUtils.getInstance().getClientHeadOptions();

	}

	@Override
	protected int getLayoutId() {
		return R.layout.list_item_dynamic;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(getLayoutId(), null);
			viewHolder = new ViewHolder(convertView);
			// Keeping the holder in the tag lets a recycled row skip the id lookups; the else
			// branch relies on every row having been created here.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final DiscoveryItemEntity entity = getItem(position);
		// A recycled view still shows the previous item's state, so every part of the row is
		// rewritten on each call, and most helpers set both the shown and the hidden state for
		// that reason.
		initView(position, viewHolder, entity);

		return convertView;

	}

	private void initView(int position, ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		initCustomInfoView(viewHolder, entity);
		initPictureView(viewHolder, entity);
		initClickLikeView(viewHolder, entity);
		initListener(position, viewHolder, entity);
		initCommentView(position, viewHolder, entity);
		initUpView(viewHolder, entity);
		initDeleteView(viewHolder, entity);
	}

	/**
	 * @param viewHolder 客户关键信息
	 * @param entity  动态实体
	 */
	private void initCustomInfoView(ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		viewHolder.tvName.setText(entity.getUser_name());
		ImageLoader.getInstance().displayImage(entity.getUser_avatar(),
				viewHolder.ivHead, options);
		// Empty text hides the text view entirely, so it takes no space in the row.
		if (IsNullOrEmpty.isEmpty(entity.getContent())) {
			viewHolder.tvContent.setVisibility(View.GONE);
		} else {
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.tvContent.setText(entity.getContent());
		}
	}

	/**
	 * <p>处理点赞功能</p>
	 */
	private void initClickLikeView(ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		// Appending "000" makes the stored number three digits longer, i.e. the value times 1000,
		// before friendly_time formats it; a create time of 12 becomes "12000".
		viewHolder.tvTime.setText(FormatUtil.friendly_time(entity
				.getCreate_time() + "000", mContext));
		if (entity.getComment() == null || entity.getComment().getLike() == null || entity.getComment().getLike().size() == 0) {
			viewHolder.rlLikeContent.setVisibility(View.GONE);
		} else {
			viewHolder.rlLikeContent.setVisibility(View.VISIBLE);
			StringBuffer whoLike = getClikeLikeNames(viewHolder, entity);
			// Each name carries a leading full-width comma, so for likes by A and B the buffer
			// holds "，A，B" and substring(1) leaves "A，B". The non-empty check above guarantees
			// there is a comma to drop.
			viewHolder.tvWhoLike.setText("　 " + whoLike.toString().substring(1));
		}
	}

	/**
	 * @param entity 动态实体
	 * @return 以逗号开头拼接的点赞用户名
	 */
	private StringBuffer getClikeLikeNames(ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		// Also makes the name text visible, a side effect callers get along with the string.
		viewHolder.tvWhoLike.setVisibility(View.VISIBLE);
		List<LikeItemEntity> list = entity.getComment().getLike();
		StringBuffer whoLike = new StringBuffer();
		for (LikeItemEntity item : list) {
			whoLike.append("，" + item.getUser_name());
		}
		return whoLike;
	}

	/**
	 * @return void 处理置顶功能
	 */
	private void initUpView(ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		// Only admins (is_admin 1) see the pin button, and its label switches on whether the item
		// is already pinned (is_top 1).
		if (entity.getIs_admin() == 1) {
			viewHolder.tvTop.setVisibility(View.VISIBLE);
			if (entity.getIs_top() == 1) {
				viewHolder.tvTop.setText("取消置顶");
			} else {
				viewHolder.tvTop.setText("置顶");
			}
			viewHolder.tvTop.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Passes the current is_top so the listener can choose between pinning and
					// unpinning. entity is captured on each bind, so a recycled row's click acts
					// on the item it last showed.
					listener.upTop(entity.getId(), entity.getIs_top());
				}
			});
		} else {
			viewHolder.tvTop.setVisibility(View.GONE);
		}
	}

	/**
	 * @param viewHolder
	 * @param entity 动态实体   处理删除功能
	 */
	private void initDeleteView(ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		// Only the poster's own items (is_self 1) get a delete button.
		if (entity.getIs_self() == 1) {
			dealWithDeleteView(viewHolder, entity);
		} else { // 不允许删除
			viewHolder.tvDelete.setVisibility(View.GONE);
		}
	}


	private void dealWithDeleteView(ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		viewHolder.tvDelete.setVisibility(View.VISIBLE);
		viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.delete(entity.getId());
			}
		});
	}

	/**
	 * <p>  处理评论功能</p>
	 * @param position 条目
	 */
	private void initCommentView(int position, ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		// Hides the list when the item has no comment block or a null or empty comment list, so
		// fillCommentListView always gets at least one comment.
		if (entity.getComment() == null || entity.getComment().getComment() == null || entity.getComment().getComment().size() == 0) {
			viewHolder.lvCommentListView.setVisibility(View.GONE);
		} else {
			viewHolder.lvCommentListView.setVisibility(View.VISIBLE);
			fillCommentListView(position, viewHolder, entity);
		}
	}

	private void fillCommentListView(int position, ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		List<CommentItemEntity> list = entity.getComment().getComment();
		// A fresh CommentListViewAdapter is built on every bind, carrying the item id and row
		// position so a reply from inside it can be traced back to this post.
		CommentListViewAdapter adapter = new CommentListViewAdapter(mContext);
		adapter.setDynamicId(entity.getId());
		adapter.addALL(list);
		adapter.setCommentPosition(position);
		// Registering this adapter routes replies to replyComment, which forwards them to the
		// IBridgeListener.
		adapter.setReplyCommentListener(this);
		viewHolder.lvCommentListView.setAdapter(adapter);
	}

	/**
	 * <p>
	 * 点赞,评论的点击事件监听
	 * </p>
	 */
	private void initListener(final int position, ViewHolder viewHolder,
			final DiscoveryItemEntity entity) {
		// Hands the entity and row position to the DiscoverControl; the item's likes are not
		// changed at click time, only when thumbUpCallbackSuccess runs.
		viewHolder.ivThumbUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DiscoverControl) mControl).newThumbUp(entity, position);
			}
		});

		viewHolder.tvComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The comment target is the post's author, copied into a new CommentItemEntity
				// with the user and department ids and names.
				CommentItemEntity itemEntity = getCommentItemEntity(entity);
				listener.show(entity.getId(), itemEntity, position);
			}
		});
	}

	/**
	 * @param entity
	 * @return CommentItemEntity 获取评论信息 实体
	 */
	private CommentItemEntity getCommentItemEntity(
			final DiscoveryItemEntity entity) {

		CommentItemEntity itemEntity = new CommentItemEntity();
		itemEntity.setUser_id(entity.getUser_id());
		itemEntity.setUser_name(entity.getUser_name());
		itemEntity.setDepartment_id(entity.getDepartment_id());
		itemEntity.setDepartment_name(entity.getDepartment_name());
		return itemEntity;
	}


	private void initPictureView(ViewHolder viewHolder, DiscoveryItemEntity entity) {
		if (entity.getPictures() == null) {
			if (IsNullOrEmpty.isEmpty(entity.getPictures())) {
				viewHolder.gvListViewMainGridView.setVisibility(View.GONE);
			}
		} else {
			// A non-null picture list shows the grid, filled by a new DiscoveryGridViewAdapter
			// over getPreviewImages_2().
			viewHolder.gvListViewMainGridView
					.setVisibility(View.VISIBLE);
			viewHolder.gvListViewMainGridView
					.setAdapter(new DiscoveryGridViewAdapter(mContext,
							entity.getPreviewImages_2()));

		}
	}

	/**
	 * <p>
	 * 评论回复
	 * </p>
	 * 
	 * @param dynamic_id
	 * @param position
	 *            返回 void
	 */
	@Override
	public void replyComment(CommentItemEntity entity, int dynamic_id,
			int position) {
		// Requires setIBridgeListener to have been called; the arguments come straight from the
		// nested comment adapter.
		iBridgeListener.replyComment(entity, dynamic_id, position);
	}

	/**
	 * <p>
	 * 点赞成功后将点赞信息加入对应条目并刷新界面
	 * </p>
	 */
	public void thumbUpCallbackSuccess() {
		// Reads the position and like stored in the model by the thumb-up request; an item without
		// comment block or like list gets them with its first like.
		int position = (int) mModel.get("position");
		LikeItemEntity likeItemEntity = (LikeItemEntity) mModel.get("like");
		if (getItem(position).getComment() == null) {
			getItem(position).setComment(new DiscoveryItemEntity.CommentEntity());
		}
		if (getItem(position).getComment().getLike() == null) {
			getItem(position).getComment().setLike(new ArrayList<LikeItemEntity>());
		}
		// The new like goes after any existing ones, so its name appears last in the text built by
		// getClikeLikeNames.
		getItem(position).getComment().getLike().add(likeItemEntity);
		// Redraws all rows, which re-runs initClickLikeView and reveals the like area if this was
		// the item's first like.
		notifyDataSetChanged();
	}

	public void thumbUpAlreadyCallbackSuccess() {
		// Only shows a tip; the item's likes are left as they are.
		TipTool.onCreateTip(mContext, "你已经点过赞了");
	}

	public void setShowToCommentListener(ShowToCommentListener listener) {
		this.listener = listener;
	}

	public void setIBridgeListener(IBridgeListener iBridgeListener) {
		this.iBridgeListener = iBridgeListener;
	}

	/**
	 * Callbacks for row actions: show opens commenting with the author entity and the row
	 * position, while delete and upTop carry the item id.
	 */
	public static interface ShowToCommentListener {
		void show(int dynamicId,CommentItemEntity commentItemEntity,int commentPosition);
		void delete(int dynamicId);
		void upTop(int dynamicId,int isTop);
	}

	public interface IBridgeListener {
		void replyComment(CommentItemEntity entity, int dynamic_id, int position);
	}

	/**
	 * Holds one row's views; the constructor fills all twelve fields through ButterKnife using the
	 * resource ids below.
	 */
	static class ViewHolder {
		@Bind(R.id.head) CircleImageView ivHead;
		@Bind(R.id.name) TextView tvName;
		@Bind(R.id.content) TextView tvContent;
		@Bind(R.id.gv_listView_main_gridView) DiscoveryGridView gvListViewMainGridView;
		@Bind(R.id.time) TextView tvTime;
		@Bind(R.id.thumb_up) ImageView ivThumbUp;
		@Bind(R.id.comment) TextView tvComment;
		@Bind(R.id.who_like) TextView tvWhoLike;
		@Bind(R.id.delete) TextView tvDelete;
		@Bind(R.id.up_top) TextView tvTop;
		@Bind(R.id.lv_comment) CommentListView lvCommentListView;
		@Bind(R.id.rl_like_content) RelativeLayout rlLikeContent;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}
}
