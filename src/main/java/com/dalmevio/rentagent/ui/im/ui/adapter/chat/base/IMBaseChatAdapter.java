/*
 * Base list adapter that binds Hyphenate EMMessage items to chat rows and wires each row's
 * interactions. A subclass calls dealWithConvertView for each row; it resolves the sender's
 * UserEntity, sets the hint and time labels, lays the row out as a left-side receive (single or
 * group chat) or a right-side send, and then attaches listeners. Long press and the failure icon
 * each open a choice dialog; the delete option removes the message from the conversation for
 * targetImAccount, from the adapter data and through removeMsgListener before refreshing.
 * Subclasses supply the failure and content click behaviour, and the host supplies refresh and
 * remove listeners that the callbacks call.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.ImControl;
import com.dalmevio.rentagent.ui.home.ui.adapter.base.BaseAsyncListAdapter;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMTextEntity;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder;
import com.dalmevio.rentagent.ui.im.util.IMMessageParse;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.util.app.FormatUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.ImageLoaderUtils;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.views.TipTool;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.chat.EMMessage.Direct;
import com.hyphenate.chat.EMMessage.Type;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

/**
 * Abstract chat adapter over EMMessage items; every row view handed to dealWithConvertView must
 * carry a BaseViewHolder as its tag, or the cast there fails.
 */
@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public abstract class IMBaseChatAdapter extends
		BaseAsyncListAdapter<ImControl, EMMessage> {
	/**
	 * Row views keyed by type; filled only by addConvertView, where a second put for the same type
	 * replaces the earlier view.
	 */
	public HashMap<Integer, View> viewHashMap = new HashMap<Integer, View>();
	/**
	 * Read once from the account preferences in the constructor and used for every sent-message
	 * avatar.
	 */
	public String meAvatar;
	public DisplayImageOptions options;
	public DisplayImageOptions optionMsgImage;
	/**
	 * Read on every bind, so a change takes effect on the next notifyDataSetChanged.
	 */
	public boolean showTime;
	/**
	 * Conversation id used when deleting; while it is null, a delete only drops the message from
	 * the adapter list and the listener.
	 */
	protected String targetImAccount;

	/**
	 * mControl comes from the superclass and must be usable right after super(context), since the
	 * avatar is read from it here.
	 */
	public IMBaseChatAdapter(Context context) {
		super(context);
		meAvatar = mControl.getSharePreference(AccountSharePreference.class)
				.avatar();
		options = ImageLoaderUtils.getInstance().getIMClientHeadOptions();
		optionMsgImage = ImageLoaderUtils.getInstance()
				.getDefaultHouseImageOptions();
	}

	public void addConvertView(int type, View convertView) {
		viewHashMap.put(type, convertView);
	}

	/**
	 * Must be set before successOrFailedCallBack or tempCallBack runs, since both call it
	 * directly.
	 */
	public RefreshMsgListener refreshMsgListener;

	public void setRefreshMsgListener(RefreshMsgListener refreshMsgListener) {
		this.refreshMsgListener = refreshMsgListener;
	}

	/**
	 * Must be set before a delete option is chosen in either dialog, since both call it directly.
	 */
	public RemoveMsgListener removeMsgListener;

	public void setRemoveMsgListener(RemoveMsgListener removeMsgListener) {
		this.removeMsgListener = removeMsgListener;
	}

	/**
	 * Plays a raw sound resource and then refreshes; any exception from creating or starting the
	 * player is printed and swallowed, so the refresh still runs. The player releases itself when
	 * playback completes.
	 */
	public void successOrFailedCallBack() {
			try {
				MediaPlayer messageMediaPlayer = MediaPlayer.create(mContext,
						R.raw.iphone_s);
				messageMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				messageMediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			refreshMsgListener.refresh();
	}

	/**
	 * Same refresh as successOrFailedCallBack, without the sound.
	 */
	public void tempCallBack() {
			refreshMsgListener.refresh();
	}


	/**
	 * @param position
	 *            当前item的索引
	 * @param convertView
	 *            当前的view
	 */
	protected void dealWithConvertView(final int position,
			final EMMessage message, View convertView) {
		BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
		String from = message.getFrom();
		LogUtils.d("im_chat", position + "---position adapter  message  from= "
				+ from);
		String to = message.getTo();
		LogUtils.d("im_chat", position + "---position adapter  message  to= "
				+ to);
		ChatType type = message.getChatType();
		LogUtils.d("im_chat", position + "---position adapter  message  type= "
				+ type.toString());

		/** * 获取用户信息 */
		UserEntity mUserEntity = null;
		/** 判断是否为服务消息 */
		if (from.equals("meiliwu_service")) {
			mUserEntity = App.getOffcialUserEntity();
		} else {
			mUserEntity = UserEntityUtil.getInstance().findUserByUserName(from);
		}

		// The item looked up by position drives display and listeners, while the message argument
		// is the one passed to deleteCurrentMessage.
		final EMMessage entity = getItem(position);
		setHintViewVisisble(viewHolder,entity);
		/** * 显示时间 */
		if (showTime) {
			viewHolder.mTvSendtime.setVisibility(View.VISIBLE);
			viewHolder.mTvSendtime
					.setText(FormatUtil.friendly_time("" + entity.getMsgTime(),
							mContext));
		} else {
			viewHolder.mTvSendtime.setVisibility(View.GONE);
		}

		// Received messages are split by chat type; a received message whose type is neither Chat
		// nor GroupChat gets no side layout set here.
		if (entity.direct() == Direct.RECEIVE) {
			if (entity.getChatType() == ChatType.Chat) {
				dealWithChatReceiveView(viewHolder, mUserEntity);
			} else if (entity.getChatType() == ChatType.GroupChat) {
				dealWithChatGroupReceiveView(viewHolder, mUserEntity);
			}
		} else {
			dealWithSendMsgView(viewHolder);
		}

		initListener(message, convertView, viewHolder,entity);
	}

	private void initListener(final EMMessage message, View convertView,
			final BaseViewHolder viewHolder, final EMMessage entity) {
		// Returning true consumes every touch that reaches the row view itself.
		convertView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		viewHolder.mContentLayout
				.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Only text messages offer the copy entry, so the two dialogs use
						// different item arrays.
						boolean canCopy = entity.getType() == Type.TXT ? true : false;
						int itemsId = canCopy ? R.array.im_long_click_choice : R.array.im_long_click_choice2;
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						final boolean z = canCopy;
						builder.setTitle(mContext.getString(R.string.please_choose))
								.setItems(itemsId, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The non-text array lacks the copy entry, so its indices
										// are shifted by one to share the branches below: for an
										// image, tapping the first item gives which 0, offset 1,
										// delete. For text, 0 copies, 1 deletes and anything else
										// just dismisses.
										int offsetWitch = which;
										if (z) {
											offsetWitch += 0;
										} else {
											offsetWitch += 1;
										}
										if (offsetWitch == 0) {
											// The cast relies on this branch being reached only
											// when canCopy was true, that is for TXT messages.
											IMTextEntity textEntity = (IMTextEntity) IMMessageParse.getInstance()
													.parseMessage(entity);
											// Below API 11 the legacy text ClipboardManager is
											// used; newer platforms take a plain-text ClipData.
											if (android.os.Build.VERSION.SDK_INT < 11) {
												ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
												clipboard.setText(textEntity.getText());
											} else {
												android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
												ClipData clip = ClipData.newPlainText("simple text", textEntity.getText());
												clipboard.setPrimaryClip(clip);
											}
											TipTool.onCreateTip(mContext, mContext.getString(R.string.tip_text_copyed));
											dialog.dismiss();
										} else if (offsetWitch == 1) {
											// Delete order: the stored conversation, then the
											// adapter's list, then the host listener, then the
											// redraw.
											deleteCurrentMessage(message);
											getData().remove(entity);
											removeMsgListener.remove(entity);
											notifyDataSetChanged();
											dialog.dismiss();
										} else {
											dialog.dismiss();
										}
									}

								});
						AlertDialog dia = builder.create();
						dia.show();
						return true;
					}
				});

				// The failure icon's dialog maps index 0 to the subclass resend hook, 1 to the
				// same delete sequence as the long-press dialog, and 2 to dismiss; other indices
				// do nothing.
				viewHolder.mFailure.setOnClickListener(new OnClickListener() {
					@TargetApi(Build.VERSION_CODES.HONEYCOMB)
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View arg0) {
						int itemsId = R.array.im_fail_click_choice;
						AlertDialog.Builder builder = new AlertDialog.Builder(
								mContext);
						builder.setTitle(mContext.getString(R.string.please_choose))
								.setItems(itemsId, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										switch (which) {
										case 0:
											performClickFailure(entity);
											dialog.dismiss();
											break;
										case 1:
											deleteCurrentMessage(message);
											getData().remove(entity);
											removeMsgListener.remove(entity);
											notifyDataSetChanged();
											dialog.dismiss();
											break;
										case 2:
											dialog.dismiss();
											break;
										default:
											break;
										}
									}

								});
						AlertDialog dia = builder.create();
						dia.show();
					}

				});

				// A plain tap on the bubble is handed to the subclass.
				viewHolder.mContentLayout
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								performClickContent(entity);
							}
						});

	}

	/**
	 * Called with the row's message when index 0 is picked from the failure dialog.
	 */
	protected abstract void performClickFailure(EMMessage entity);
	/**
	 * Called with the row's message on a tap of the content bubble.
	 */
	protected abstract void performClickContent(EMMessage entity);

	/**
	 * Sent rows sit on the right, hide the nickname and the left avatar, and show meAvatar in the
	 * right-side head view.
	 */
	private void dealWithSendMsgView(BaseViewHolder viewHolder) {
		/** * 发送方 */
		viewHolder.tvUserNickName.setVisibility(View.GONE);
		viewHolder.mRlMainContent.setGravity(Gravity.RIGHT);
		viewHolder.mIvUserhead.setVisibility(View.GONE);
		viewHolder.mContentLayout
				.setBackgroundResource(R.drawable.selector_chat_me);
		ImageLoader.getInstance().displayImage(meAvatar,
				viewHolder.mIvUserheadMe, options);
		viewHolder.mIvUserheadMe.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes by message id from the conversation for targetImAccount; the adapter list is updated
	 * separately by the caller.
	 */
	private void deleteCurrentMessage(EMMessage delMsg) {
		if (targetImAccount != null) {
			EMClient.getInstance().chatManager()
					.getConversation(targetImAccount)
					.removeMessage(delMsg.getMsgId());
		}
	}

	/**
	 * Group receive rows show the sender's nickname on the left. With a null user entity, the
	 * nickname and avatar are not updated here.
	 */
	private void dealWithChatGroupReceiveView(BaseViewHolder viewHolder,
			final UserEntity mUserEntity) {
		/** * 接收方为group */
		viewHolder.tvUserNickName.setVisibility(View.VISIBLE);
		viewHolder.mRlMainContent.setGravity(Gravity.LEFT);
		viewHolder.mIvUserheadMe.setVisibility(View.GONE);
		viewHolder.mContentLayout
				.setBackgroundResource(R.drawable.selector_chat_target);
		viewHolder.mIvUserhead.setVisibility(View.VISIBLE);
		if (null != mUserEntity) {
			viewHolder.tvUserNickName.setText(mUserEntity.getUser_name());
			// The service account gets a fixed drawable head; everyone else is loaded from their
			// avatar URL.
			if ("meiliwu_service".equals(mUserEntity.getIm_account())) {
				viewHolder.mIvUserhead.setImageResource(R.drawable.official_head);
			} else {
				ImageLoader.getInstance().displayImage(
						mUserEntity.getUser_avatar(), viewHolder.mIvUserhead,
						options);
			}
			// Only non-service senders get a head click listener, and its body is empty.
			if (!"meiliwu_service".equals(mUserEntity.getIm_account())) {
				viewHolder.mIvUserhead.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}

				});
			}
		}
	}

	/**
	 * Single-chat receive rows hide the nickname and show only the sender's avatar on the left.
	 */
	private void dealWithChatReceiveView(BaseViewHolder viewHolder,
			final UserEntity mUserEntity) {
		/** * 接收方分为chat */
		viewHolder.tvUserNickName.setVisibility(View.GONE);
		viewHolder.mRlMainContent.setGravity(Gravity.LEFT);
		viewHolder.mIvUserheadMe.setVisibility(View.GONE);
		viewHolder.mContentLayout
				.setBackgroundResource(R.drawable.selector_chat_target);
		viewHolder.mIvUserhead.setVisibility(View.VISIBLE);
		// A receive from an unknown user shows the default avatar.
		if (null == mUserEntity) {
			ImageLoader.getInstance().displayImage(null, viewHolder.mIvUserhead,
					options);
			return;
		}
		// Same avatar choice as the group branch: a fixed drawable for the service account,
		// otherwise the loaded URL.
		if ("meiliwu_service".equals(mUserEntity.getIm_account())) {
			viewHolder.mIvUserhead.setImageResource(R.drawable.official_head);
		} else {
			ImageLoader.getInstance().displayImage(
					mUserEntity.getUser_avatar(), viewHolder.mIvUserhead,
					options);
		}
		if (!"meiliwu_service".equals(mUserEntity.getIm_account())) {
			viewHolder.mIvUserhead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
				}

			});
		}
	}

	/**
	 * Shows the add-user hint when the message's "hint" attribute equals "hinttype"; a
	 * HyphenateException from reading the attribute hides it instead.
	 */
	private void setHintViewVisisble(BaseViewHolder viewHolder,
			EMMessage entity)  {
		try {
			if (entity.getStringAttribute("hint").equals("hinttype")) {
				viewHolder.tvAddUserHint.setVisibility(View.VISIBLE);
			}
		} catch (HyphenateException e) {
			viewHolder.tvAddUserHint.setVisibility(View.GONE);
		}
	}

	public String getTargetImAccount() {
		return targetImAccount;
	}

	/**
	 * Must be set before a delete can reach the stored conversation.
	 */
	public void setTargetImAccount(String targetImAccount) {
		this.targetImAccount = targetImAccount;
	}

	/**
	 * Implemented by the host to redraw the message list after a send result.
	 */
	public interface RefreshMsgListener {
		void refresh();
	}

	/**
	 * Implemented by the host to learn which message the user deleted from a dialog.
	 */
	public interface RemoveMsgListener {
		void remove(EMMessage delMsg);
	}
}
