/*
 * Runs one chat conversation, one-to-one or group as chosen by the "im_type" extra, on top of the
 * Hyphenate chat SDK and the ImControl/mModel pair inherited from BaseActivity. Every send path
 * (text, voice, image, location) fills a NavImMsgEntity and hands it to mControl. The matching
 * public *CallBack method then calls getSingleChatEntity, whose result comes back through
 * getSingleChatEntityCallBack into fillDataView. Incoming SDK events and five local broadcasts end
 * in the same reload. Voice notes are recorded by a ChowRecorder whose state is kept in step with
 * its service across onResume, onPause and saved instance state. onCreate must run configIMChat
 * first, then bind views, then set up the recorder, views, listeners and receivers.
 */
package com.dalmevio.rentagent.ui.im.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.App;
import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.kernel.control.ImControl;
import com.dalmevio.rentagent.kernel.navigate.NavigateManager;
import com.dalmevio.rentagent.ui.home.ui.activity.base.BaseActivity;
import com.dalmevio.rentagent.ui.im.entity.NavImMsgEntity;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.group.GroupUserBody;
import com.dalmevio.rentagent.ui.im.entity.group.GroupUserEntity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.IMMainChatAdapter;
import com.dalmevio.rentagent.ui.im.util.IMUtils;
import com.dalmevio.rentagent.ui.im.util.KFExpressionUtil;
import com.dalmevio.rentagent.ui.im.util.KFExpressions;
import com.dalmevio.rentagent.ui.im.util.KFFileUtils;
import com.dalmevio.rentagent.ui.im.util.KFPullToRefreshListView;
import com.dalmevio.rentagent.ui.im.util.UserEntityUtil;
import com.dalmevio.rentagent.ui.im.util.soundrecorder.ChowRecorder;
import com.dalmevio.rentagent.ui.im.util.soundrecorder.ChowRecorderService;
import com.dalmevio.rentagent.ui.im.util.soundrecorder.ChowRemainingTimeCalculator;
import com.dalmevio.rentagent.util.app.EsperPreferenceUtil;
import com.dalmevio.rentagent.util.app.ServiceUtil;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.common.KeyBoardUtil;
import com.dalmevio.rentagent.util.eventbus.im.IMSessionListUpdateMessage;
import com.dalmevio.rentagent.util.image.KFImageUtils;
import com.dalmevio.rentagent.util.shareprefrence.AccountSharePreference;
import com.dalmevio.rentagent.util.views.TipDialog;
import com.dalmevio.rentagent.util.views.TipTool;
import com.dalmevio.rentagent.util.views.ViewVisibilityTool;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * The activity is its own click listener for the input-bar buttons and its own touch listener for
 * the press-dimming of two buttons. It also registers as the media player's completion listener
 * and the recorder's state listener.
 */
public class ChatActivity extends BaseActivity<ImControl> implements
		MediaPlayer.OnCompletionListener, View.OnClickListener, View.OnTouchListener, ChowRecorder.OnStateChangedListener {

	// 弹出语音时，录音状态
	private int flag = 1;
	/**
	 * Base file name of the current voice note, without ".amr". It is set on finger-down and
	 * reused on finger-up to find the file to delete or send, so it must not change between the
	 * two events.
	 */
	private String voiceName;
	/** 当前图片路径 */
	private String picturePhoto;
	/**
	 * Together with msgBroadcastReceiver further down, these receivers are created and registered
	 * in initBroadCast and unregistered in onDestroy, all through the app's LocalBroadcastManager.
	 */
	private AddGroupUsersBroadcastReceiver addGroupUsersBroadcastReceiver;
	private ChatCreateGroupBroadcastReceiver createGroupBroadcastReceiver;
	private DeleteGroupBroadcastReceiver deleteGroupBroadcastReceiver;
	private DeleteUserBroadcastReceiver deleteUserBroadcastReceiver;
	/**
	 * Wall-clock milliseconds at press and release. Their difference divided by 1000 gives the
	 * whole-second length sent with the voice message.
	 */
	private long startRecordingTimestamp;
	private long endRecordingTimestamp;
	@Bind(R.id.ll_back)
	LinearLayout llBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	/**
	 * A pull-to-refresh list: pulling it loads the page of messages older than the first one
	 * shown.
	 */
	@Bind(R.id.listview)
	KFPullToRefreshListView mListview;
	@Bind(R.id.volume)
	ImageView mVolume;
	@Bind(R.id.voice_rcd_hint_rcding)
	LinearLayout mVoiceRcdHintRcding;
	@Bind(R.id.voice_rcd_hint_loading)
	LinearLayout mVoiceRcdHintLoading;
	@Bind(R.id.voice_rcd_hint_tooshort)
	LinearLayout mVoiceRcdHintTooshort;
	@Bind(R.id.voice_rcd_hint_toolong)
	LinearLayout mVoiceRcdHintToolong;
	@Bind(R.id.voice_record_cancel_textview)
	TextView mVoiceRecordCancelTextview;
	@Bind(R.id.voice_record_cancel_up_textview)
	TextView mVoiceRecordCancelUpTextview;
	/**
	 * The cancel area: releasing the record gesture inside its bounds discards the recording
	 * instead of sending it.
	 */
	@Bind(R.id.voice_record_layout)
	LinearLayout mVoiceRecordLayout;
	/**
	 * The popup that holds the loading, recording, too-short and too-long hints; onTouchEvent
	 * switches between them during a recording.
	 */
	@Bind(R.id.rcChat_popup)
	LinearLayout mRcChatPopup;
	@Bind(R.id.bottom_bar_linearlayout)
	LinearLayout mBottomBarLinearlayout;
	@Bind(R.id.bottom_bar_relativelayout)
	RelativeLayout mBottomBarRelativelayout;
	@Bind(R.id.chat_activity_cover)
	LinearLayout mChatActivityCover;
	@Bind(R.id.send_message_btn)
	ImageView mSendMessageBtn;
	@Bind(R.id.tv_pick_location)
	TextView mTvPickLocation;
	@Bind(R.id.tv_pick_location_fake)
	TextView mTvPickLocationFake;
	@Bind(R.id.tv_pick_photo)
	TextView mTvPickPhoto;
	@Bind(R.id.tv_take_photo)
	TextView mTvTakePhoto;
	@Bind(R.id.viewpager_indicator)
	LinearLayout mViewpagerIndicator;
	@Bind(R.id.ll_plus_detail)
	LinearLayout mLlPlusDetail;
	@Bind(R.id.switch_voice_keyboard_btn)
	ImageView mSwitchVoiceKeyboardBtn;
	@Bind(R.id.message_content_edittext)
	EditText mMessageContentEdittext;
	@Bind(R.id.input_relativelayout)
	RelativeLayout mInputRelativelayout;
	@Bind(R.id.choose_face_btn)
	ImageView mChooseFaceBtn;
	@Bind(R.id.plus_btn)
	ImageView mPlusBtn;
	@Bind(R.id.inputbar_bottom_line_layout)
	LinearLayout mInputbarBottomLineLayout;
	@Bind(R.id.show_image_temp)
	ImageView mShowImageTemp;
	@Bind(R.id.input_bottom)
	FrameLayout mInputBottom;
	@Bind(R.id.press_to_speak_btn)
	TextView mPressToSpeakBtn;
	@Bind(R.id.progressBar1)
	ProgressBar mProgressBar1;
	/**
	 * Holds three emoji grids, one per page. Only the first grid gets its adapter in
	 * initViewPager.
	 */
	@Bind(R.id.face_viewpager)
	ViewPager face_viewpager;
	@Bind(R.id.face_detail)
	LinearLayout faceDetail;
	@Bind(R.id.rl_layout)
	RelativeLayout rlLayout;
	/**
	 * Page dots of the emoji pager, switched between focused and unfocused images in
	 * GuidePageChangeListener.
	 */
	@Bind(R.id.page0_select)
	ImageView mPage0Select;
	@Bind(R.id.page1_select)
	ImageView mPage1Select;
	@Bind(R.id.page2_select)
	ImageView mPage2Select;
	/**
	 * The "plus" panel holding the pick-photo, take-photo and location actions.
	 */
	@Bind(R.id.ll_plus_select)
	LinearLayout mLlPlusSelect;

	/**
	 * True while the finger is above the record button. updateDisplay then leaves the cancel icon
	 * in place instead of drawing volume levels over it.
	 */
	private boolean showCancelArrow = false;
	/**
	 * True while voice mode is shown, that is, the press-to-speak button replaces the text field.
	 * onTouchEvent handles recording only in this mode.
	 */
	private boolean btn_voice = false;
	/**
	 * Both handlers are created on the UI thread with the activity, so runnables posted to
	 * mHandler (the volume poll and hint changes) run on the main thread.
	 */
	private Handler mHandler = new Handler();
	private Handler handler = new Handler();
	/**
	 * Created in initViews. onStop stops it if it is still playing.
	 */
	private MediaPlayer mMediaPlayer;

	// 我的账号Id
	private String myImAccount;
	// 对方帐号
	private String targetImAccount;
	// 对方名称
	private String nickname = "未知用户";
	// 我方标识
	private String me;
	// 对方标识
	private String target;
	/**
	 * Last path read by the shared cursor query at the end of getPhotoPath. It keeps its old value
	 * when that query returns no cursor.
	 */
	private String picPath;
	/**
	 * Whole seconds of the last accepted recording, set on release and attached to the outgoing
	 * voice message.
	 */
	private int recordedVoiceLength;
	// 判断语音消息发送是否过短
	private boolean voiceIsTooShort = false;

	// emoji表情相关资源声明
	private GridView gView1;
	/**
	 * Grids for emoji pages 1 and 2. They get their adapters only when their page is selected, and
	 * the adapter is rebuilt on each selection.
	 */
	private GridView gView2;
	private GridView gView3;
	private ArrayList<GridView> grids;
	/**
	 * Assigned from KFExpressions in initViews. initViewPager reads entries 0 to 20 of the first
	 * image array, so initViews must run before it and each image array needs at least 21 entries.
	 */
	private int[] expressionImages;
	private String[] expressionImageNames;
	private int[] expressionImages1;
	private String[] expressionImageNames1;
	private int[] expressionImages2;
	private String[] expressionImageNames2;
	/**
	 * Messages on screen, oldest first: older pages are inserted at index 0, and the first
	 * element's id is the anchor for loading more. getSingleChatEntityCallBack replaces the whole
	 * list object.
	 */
	private List<EMMessage> allMessageLists = new LinkedList<EMMessage>();
	/**
	 * Created by whichever fill method runs first. Later callbacks only hand it new data.
	 */
	private IMMainChatAdapter mainChatAdapter;
	private String title = "未知用户";
	private ChowRecorder mRecorder;
	private RecorderReceiver mReceiver;
	/**
	 * Reset to AUDIO_AMR in every place it is written here. startRecording throws if it holds any
	 * other value.
	 */
	private String mRequestedType = AUDIO_AMR;
	/**
	 * Set by onPauseRecorder so that the next onResumeRecorder rechecks the requested type.
	 */
	private boolean mCanRequestChanged = false;
	private ChowRemainingTimeCalculator mRemainingTimeCalculator;
	/**
	 * Set when startRecording refuses to record (no mounted storage or no free space) and kept in
	 * the saved recorder state. The storage receiver clears it.
	 */
	private boolean mSampleInterrupted = false;
	/**
	 * Becomes true only when a new intent carries type AUDIO_AMR. It makes onPauseRecorder stop
	 * the recorder and makes onNewIntent reset it.
	 */
	private boolean mShowFinishButton = false;
	/**
	 * Set when the group settings button is tapped before the members are loaded, so that
	 * getAllGroupsFromServerCallBack opens the settings screen once they arrive. Cleared in
	 * onStart.
	 */
	private boolean canStepIntoGroupChat = false;
	private String mErrorUiMessage = null;
	/**
	 * -1 means no size limit. Otherwise the value comes from MediaStore's EXTRA_MAX_BYTES or from
	 * the saved state, and it is passed to the recorder and the time calculator.
	 */
	private long mMaxFileSize = -1; // can be specified in the intent
	/**
	 * Created once by registerExternalStorageListener and unregistered and nulled in onDestroy.
	 */
	private BroadcastReceiver mSDCardMountEventReceiver = null;
	private static final String AUDIO_AMR = "audio/amr";
	/**
	 * 取的chat记录源，默认0就行
	 */
	private int mFromIndex = 0;
	/**
	 * A single delete-key event reused by every emoji grid. Passing it to the EditText's onKeyDown
	 * makes the last grid cell erase like the backspace key.
	 */
	final KeyEvent keyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);

	/**
	 * May be null when the account is not found locally; the title then falls back to nickname.
	 */
	private UserEntity targetUserEntity;
	private UserEntity myUserEntity;
	private Uri photoUri = null;

	// 聊天类型：1表示单聊，2表示群聊，默认为1
	private int typeIm = 1;

	/**
	 * True until the first adapter is created in fillDataView, which uses it once to decide
	 * whether the list stacks from the bottom.
	 */
	private boolean firstIn;
	/**
	 * When non-empty, the screen opens on the history around this message, and pulling to refresh
	 * does nothing.
	 */
	private String chooseMsgId = "";
	/**
	 * Group members resolved through UserEntityUtil. Server members that cannot be found locally
	 * are left out.
	 */
	private List<UserEntity> groupUserLists = new LinkedList<UserEntity>();
	/**
	 * Stops a second tap from opening the contacts or settings screen twice. onStart sets it back
	 * to true when the user returns.
	 */
	private Boolean CAN_STEP_INTO_CAONTRACTS = true;

	@Override
	protected int getLayoutId() {
		// onCreate also passes this layout to setContentView directly.
		return R.layout.activity_eallchat;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate so that the account fields, typeIm and chooseMsgId are set
		// before anything later reads them. A missing "im_account" extra makes the equals call
		// inside throw.
		configIMChat();
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		// The recorder needs savedInstanceState to restore a recording that was interrupted by
		// recreation.
		configRecorder(savedInstanceState);
		// Init depends on the fields set by configIMChat, in particular chooseMsgId, which decides
		// the first load.
		Init();
		initBroadCast();
	}

	private void getSingleChatEntity() {
		// Loads a page of 20 messages for this conversation. It passes an empty id where
		// getSingleMoreChatEntity passes the id of the oldest message shown.
		mControl.getSingleChatEntity(targetImAccount, "", 20);
	}

	private void getSingleMoreChatEntity(String currentMsgId) {
		mControl.getSingleChatEntity(targetImAccount, currentMsgId, 20);
	}

	private void getFirstSingleChatEntity() {
		// Used only for the first load in Init. Later reloads go through getSingleChatEntity.
		mControl.getFirstSingleChatEntity(targetImAccount, "", 20);
	}

	private void initBroadCast() {
		// The action strings must match those used by the senders. Registering through
		// LocalBroadcastManager means only broadcasts from this process arrive.
		msgBroadcastReceiver = new NewMsgBroadcastReceiver();
		addGroupUsersBroadcastReceiver = new AddGroupUsersBroadcastReceiver();
		deleteUserBroadcastReceiver = new DeleteUserBroadcastReceiver();
		deleteGroupBroadcastReceiver = new DeleteGroupBroadcastReceiver();
		createGroupBroadcastReceiver = new ChatCreateGroupBroadcastReceiver();

		IntentFilter msgIntentFilter = new IntentFilter("com.example.rentagent.chat");
		App.getLocalBroadcastManager().registerReceiver(msgBroadcastReceiver, msgIntentFilter);

		IntentFilter addGroupFilter = new IntentFilter("com.example.rentagent.chat.add.group");
		App.getLocalBroadcastManager().registerReceiver(addGroupUsersBroadcastReceiver, addGroupFilter);

		IntentFilter deleteUserFilter = new IntentFilter("com.example.rentagent.chat.delete.user");
		App.getLocalBroadcastManager().registerReceiver(deleteUserBroadcastReceiver, deleteUserFilter);

		IntentFilter groupDeleteFilter = new IntentFilter("com.example.rentagent.chat.delete.group");
		App.getLocalBroadcastManager().registerReceiver(deleteGroupBroadcastReceiver, groupDeleteFilter);

		IntentFilter groupCreateFilter = new IntentFilter("com.example.rentagent.chat.create.group");
		App.getLocalBroadcastManager().registerReceiver(createGroupBroadcastReceiver, groupCreateFilter);

	}

	private void closeActivity() {
		// The exit paths in this class all go through here, so the session list is always told to
		// refresh after this screen finishes.
		finish();
		// 更新聊天列表未读状态
		EventBus.getDefault().post(new IMSessionListUpdateMessage(1));
	}

	private void configRecorder(Bundle savedInstanceState) {
		// The recorder reports state changes back to this activity. Its saved state is read from
		// the "recorder_state" bundle written by onSaveInstanceState.
		mRecorder = new ChowRecorder(this);
		mRecorder.setOnStateChangedListener(this);
		mReceiver = new RecorderReceiver();
		mRemainingTimeCalculator = new ChowRemainingTimeCalculator();
		registerExternalStorageListener();
		if (savedInstanceState != null) {
			Bundle recorderState = savedInstanceState.getBundle("recorder_state");
			if (recorderState != null) {
				mRecorder.restoreState(recorderState);
				mSampleInterrupted = recorderState.getBoolean("sample_interrupted", false);
				mMaxFileSize = recorderState.getLong("max_file_size", -1);
			}
		}
		// While this screen is in front, the hardware volume keys control the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// mShowFinishButton is only ever set by onNewIntent, so during onCreate it still holds its
		// initial value.
		if (mShowFinishButton) {
			mRecorder.reset();
		}
	}

	private void configIMChat() {
		targetImAccount = getIntent().getStringExtra("im_account");
		// The fixed service account uses the app's official user entity; any other account is
		// looked up by name.
		if (targetImAccount.equals("meiliwu_service")) {
			targetUserEntity = App.getOffcialUserEntity();
		} else {
			targetUserEntity = UserEntityUtil.getInstance().findUserByUserName(targetImAccount);
		}
		// The signed-in user's own IM account, read from the account shared preferences.
		myImAccount = EsperPreferenceUtil.getSharePrefence(AccountSharePreference.class, this).im_account();
		myUserEntity = UserEntityUtil.getInstance().findUserByUserName(myImAccount);
		mFromIndex = 0;
		firstIn = true;
		// Defaults to single chat (1) when the extra is absent.
		typeIm = getIntent().getIntExtra("im_type", 1);
		chooseMsgId = getIntent().getStringExtra("im_choose_msg_id");
	}

	public void Init() {
		initViews();
		initViewPager();
		initListener();
		// With no chosen message id the newest page is loaded. Otherwise the control loads the
		// history around chooseMsgId and answers through getChooseHistoryChatListsCallBack.
		if (IsNullOrEmpty.isEmpty(chooseMsgId)) {
			getFirstSingleChatEntity();
		} else {
			mControl.getChooseHistoryChatLists(targetImAccount, chooseMsgId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Re-arms the settings navigation guards each time the screen becomes visible again.
		CAN_STEP_INTO_CAONTRACTS = true;
		canStepIntoGroupChat = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		onResumeRecorder();
		// SDK message events refresh the list while the screen is resumed. The listener is removed
		// in onStop and again in onDestroy.
		EMClient.getInstance().chatManager().addMessageListener(chatMessageListener);
		// For group chats the member list is fetched on every resume, so the settings button
		// usually finds it already loaded.
		if (typeIm == 2) {
			mControl.getAllGroupsFromServer(targetImAccount);
		}
	}

	private void onResumeRecorder() {
		// After a pause, a requested type other than AMR resets the recorder and restores AMR.
		if (mCanRequestChanged) {
			if (!TextUtils.equals(AUDIO_AMR, mRequestedType)) {
				mRecorder.reset();
				mRequestedType = AUDIO_AMR;
			}
		}
		mCanRequestChanged = false;
		// If the recorder cannot match its state to the service, it is reset rather than left
		// half-running.
		if (!mRecorder.syncStateWithService()) {
			mRecorder.reset();
		}
		// State 1 is the value RecorderReceiver sets when the service reports that it is
		// recording. A running sample that is not an .amr file is discarded.
		if (mRecorder.state() == 1) {
			String preExtension = ".amr";
			if (!mRecorder.sampleFile().getName().endsWith(preExtension)) {
				mRecorder.reset();
			} else {
				if (AUDIO_AMR.equals(mRequestedType)) {
					// Gives the remaining-time calculator the same bit rate that startRecording
					// uses, so time estimates stay the same after resuming.
					mRemainingTimeCalculator.setBitRate(16384);
				}
			}
		} else {
			// When not recording, a sample whose file has been removed from disk is dropped by
			// resetting.
			File file = mRecorder.sampleFile();
			if (file != null && !file.exists()) {
				mRecorder.reset();
			}
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.soundrecorder.broadcast");
		// Listens for the recorder service's broadcasts while resumed. onPauseRecorder unregisters
		// this same receiver.
		registerReceiver(mReceiver, filter);
		// If the service is still recording, it is sent action_type 4 on resume; onPauseRecorder
		// sends 3 in the matching pause case.
		if (ChowRecorderService.isRecording()) {
			Intent intent = new Intent(this, ChowRecorderService.class);
			intent.putExtra("action_type", 4);
			startService(ServiceUtil.createExplicitFromImplicitIntent(this, intent));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onPauseRecorder();
	}

	private void onPauseRecorder() {
		// The recorder is stopped and its notification cancelled unless it is recording in normal
		// mode with no size limit. Example: state 1, mShowFinishButton false and mMaxFileSize -1
		// leave the service recording during the pause.
		if (mRecorder.state() != 1 || mShowFinishButton || mMaxFileSize != -1) {
			mRecorder.stop();
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.cancel(62343234);
		}
		if (mReceiver != null) {
			// Pairs with the registration in onResumeRecorder. mReceiver is created in
			// configRecorder, so it is set by now.
			unregisterReceiver(mReceiver);
		}
		mCanRequestChanged = true;
		if (ChowRecorderService.isRecording()) {
			Intent intent = new Intent(this, ChowRecorderService.class);
			intent.putExtra("action_type", 3);
			startService(ServiceUtil.createExplicitFromImplicitIntent(this, intent));
		}
	}

	@Override
	protected void onStop() {
		// Removing the listener here stops hidden screens from reloading on every SDK event. A
		// player that is still playing is stopped, and the adapter drops its sensor listener.
		EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener);
		if (mMediaPlayer != null) {
			try {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.stop();
					// Exceptions from the player, such as calling isPlaying in a bad player state,
					// are caught and ignored so that onStop always reaches super.onStop.
					mainChatAdapter.unregisterMySensorListener();
				}
			} catch (Exception e) {

			}
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unregisters everything registered in onCreate and initBroadCast. The storage receiver
		// field is nulled, so the check makes a second unregister impossible.
		super.onDestroy();
		if (mSDCardMountEventReceiver != null) {
			unregisterReceiver(mSDCardMountEventReceiver);
			mSDCardMountEventReceiver = null;
		}

		App.getLocalBroadcastManager().unregisterReceiver(msgBroadcastReceiver);
		App.getLocalBroadcastManager().unregisterReceiver(addGroupUsersBroadcastReceiver);
		App.getLocalBroadcastManager().unregisterReceiver(deleteUserBroadcastReceiver);
		App.getLocalBroadcastManager().unregisterReceiver(deleteGroupBroadcastReceiver);
		App.getLocalBroadcastManager().unregisterReceiver(createGroupBroadcastReceiver);
		EMClient.getInstance().chatManager().removeMessageListener(chatMessageListener);
	}

	/**
	 * Set to 1 by onNewIntent when the new intent carries "extra" = true; it is not read in this
	 * class.
	 */
	private int jumpTag = 0;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An intent flagged "extra" only sets jumpTag. Any other intent re-reads the recording
		// type, and the recorder is reset when AMR mode is on or has just changed.
		if (intent.getBooleanExtra("extra", false)) {
			jumpTag = 1;
		} else {
			boolean preShowFinishButton = mShowFinishButton;
			initInternalState(intent);
			if (mShowFinishButton || preShowFinishButton != mShowFinishButton) {
				mRecorder.reset();
			}
		}
	}

	private void initInternalState(Intent intent) {
		// A null type keeps the defaults. AUDIO_AMR turns on mShowFinishButton. Any other non-null
		// type cancels the result and closes the screen before the size limit is read.
		mRequestedType = AUDIO_AMR;
		mShowFinishButton = false;
		if (intent != null) {
			String type = intent.getType();
			if (AUDIO_AMR.equals(type)) {
				mRequestedType = type;
				mShowFinishButton = true;
			} else if (type != null) {
				setResult(RESULT_CANCELED);
				closeActivity();
				return;
			}
			mMaxFileSize = intent.getLongExtra(MediaStore.Audio.Media.EXTRA_MAX_BYTES, -1);
		}
		// Whatever branch ran above, the requested type ends as AUDIO_AMR.
		mRequestedType = AUDIO_AMR;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved when there is no recorded sample. The recorder's own state is saved
		// only while it is not recording (state != 1), while the interrupted flag and size limit
		// are always written.
		if (mRecorder.sampleLength() == 0) {
			return;
		}
		Bundle recorderState = new Bundle();
		if (mRecorder.state() != 1) {
			mRecorder.saveState(recorderState);
		}
		recorderState.putBoolean("sample_interrupted", mSampleInterrupted);
		recorderState.putLong("max_file_size", mMaxFileSize);
		outState.putBundle("recorder_state", recorderState);
	}

	private void stopAudioPlayback() {
		// Sends the standard music-service "pause" command broadcast so that any player listening
		// for it pauses before recording starts.
		Intent i = new Intent("com.android.music.musicservicecommand");
		i.putExtra("command", "pause");
		sendBroadcast(i);
	}

	private void startRecording(String voiceName) {
		// The checks run in order: mounted storage, then free space, then recording. A failed
		// check records only mSampleInterrupted and an error text; it throws nothing and starts no
		// recording.
		mRemainingTimeCalculator.reset();
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			mSampleInterrupted = true;
			mErrorUiMessage = getResources().getString(R.string.insert_sd_card);
		} else if (!mRemainingTimeCalculator.diskSpaceAvailable()) {
			mSampleInterrupted = true;
			mErrorUiMessage = getResources().getString(R.string.storage_is_full);
		} else {
			stopAudioPlayback();
			boolean isHighQuality = false;
			if (AUDIO_AMR.equals(mRequestedType)) {
				mRemainingTimeCalculator.setBitRate(16384);
			} else {
				throw new IllegalArgumentException("Invalid output file type requested");
			}

			// isHighQuality is fixed false here, so the first argument passed to the recorder is
			// always 3.
			int i = isHighQuality ? 4 : 3;
			mRecorder.startRecording(i, voiceName, ".amr", isHighQuality, mMaxFileSize);
			// With a size limit, the calculator is told the sample file and its byte limit, so it
			// can estimate the time left from the bit rate set above.
			if (mMaxFileSize != -1) {
				mRemainingTimeCalculator.setFileSizeLimit(mRecorder.sampleFile(), mMaxFileSize);
			}
		}
	}

	private void initViewPager() {
		// Only the first emoji page is filled here; pages 1 and 2 are filled when they are first
		// selected.
		LayoutInflater inflater = LayoutInflater.from(this);
		grids = new ArrayList<GridView>();
		gView1 = (GridView) inflater.inflate(R.layout.gridview_face, null);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		// 21 cells per page: positions 0 to 19 insert an emoji, and position 20 is the delete key
		// handled below.
		for (int i = 0; i < 21; i++) {
			Map<String, Object> listItem = new HashMap<String, Object>();
			listItem.put("image", expressionImages[i]);
			listItems.add(listItem);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(this, listItems, R.layout.griditem_face,
				new String[] { "image" }, new int[] { R.id.image });
		gView1.setAdapter(simpleAdapter);
		gView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 如果用户点击的是最后一个，也就是表情框里面的删除按钮
				if (position != 20) {
					Bitmap bitmap = null;
					// With at least 21 images, position % length equals the position itself for
					// every emoji cell.
					bitmap = BitmapFactory.decodeResource(getResources(),
									expressionImages[position % expressionImages.length]);
					ImageSpan imageSpan = new ImageSpan(ChatActivity.this, bitmap);
					String str = expressionImageNames[position];
					// The emoji name loses its first and last characters, and the image span
					// covers all of the remaining text. Example: a 6-character name gives 4
					// characters with a span from 0 to 4.
					SpannableString spannableString = new SpannableString(str.substring(1,
							expressionImageNames[position].length() - 1));
					spannableString.setSpan(imageSpan, 0, expressionImageNames[position].length() - 2,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mMessageContentEdittext.append(spannableString);
				} else {
					// The delete cell sends the shared delete-key event, which removes the
					// character or span before the cursor.
					mMessageContentEdittext.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
				}
			}
		});

		gView2 = (GridView) inflater.inflate(R.layout.gridview_face, null);
		gView3 = (GridView) inflater.inflate(R.layout.gridview_face, null);

		grids.add(gView1);
		grids.add(gView2);
		grids.add(gView3);

		// Each page's key object is the grid view itself, so isViewFromObject is a plain identity
		// check and the views are added and removed by position in grids.
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}

			@Override
			public int getCount() {
				return grids.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView(grids.get(position));
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(grids.get(position));
				return grids.get(position);
			}
		};

		face_viewpager.setAdapter(mPagerAdapter);
		// The listener switches the page dots and fills the grids of pages 1 and 2 when they are
		// selected.
		face_viewpager.setOnPageChangeListener(new GuidePageChangeListener());

	}

	@Override
	public void onClick(final View v) {
		// Routes the buttons registered in initListener by view id. An id not listed in the switch
		// does nothing.
		int viewId = v.getId();
		Bundle bundle = new Bundle();
		bundle.putInt("viewId", viewId);
		switch (viewId) {
		case R.id.send_message_btn:// 发送文本消息
			sendTextMessage();
			break;
		case R.id.plus_btn:// 点击弹出+号选项
			clickPlus();
			break;
		case R.id.switch_voice_keyboard_btn:// 转换键盘与语音按钮
			switchVoice();
			break;
		case R.id.choose_face_btn:// 点击获取表情
			clickFace();
			break;
		case R.id.tv_pick_photo:// 点击获取图片
			pickPhoto();
			break;
		case R.id.tv_take_photo:// 点击获取拍照
			takePhoto();
			break;
		case R.id.tv_pick_location:// 点击选择地址
			sendLocation();
			break;
		case R.id.tv_right:
			stepIntoSettingView();
			break;
		}
	}

	private void stepIntoSettingView() {
		// The guard is cleared before navigating and comes back only in onStart. The keyboard is
		// hidden whether or not navigation happens.
		if (CAN_STEP_INTO_CAONTRACTS) {
			CAN_STEP_INTO_CAONTRACTS = false;
			if (typeIm == 1) {
				NavigateManager.gotoSingleContacts(this, targetUserEntity, targetImAccount);
			} else if (typeIm == 2) {
				stepIntoGroupSetting();
			}
		}
		KeyBoardUtil.hideKeyboard(this);
	}

	private void stepIntoGroupSetting() {
		// With members already loaded, navigation happens at once, unless a pending fetch has
		// already promised to navigate. Otherwise the flag is set and the member fetch is started
		// from a new thread, and the callback opens the screen.
		if (groupUserLists == null) {
			groupUserLists = new LinkedList<UserEntity>();
		}
		if (groupUserLists.size() > 0) {
			if (!canStepIntoGroupChat) {
				NavigateManager.gotoGroupContactsDetail(this, targetImAccount, groupUserLists);
			}
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					canStepIntoGroupChat = true;
					mControl.getAllGroupsFromServer(targetImAccount);
				}
			}).start();
		}
	}

	public void getAllGroupsFromServerCallBack() {
		// Reads the member reply the control stored in the model under key 3 and rebuilds
		// groupUserLists from local user lookups. It navigates only when a settings tap is
		// waiting; after the onResume fetch it just caches the members.
		GroupUserEntity groupUserEntity = (GroupUserEntity) mModel.get(3);
		List<GroupUserBody> groupUserMembers = groupUserEntity.getData();
		groupUserLists.clear();
		for (GroupUserBody tempMember : groupUserMembers) {
			UserEntity userEntity = UserEntityUtil.getInstance().findUserByUserName(tempMember.getAccount());
			if (userEntity != null) {
				groupUserLists.add(userEntity);
			}
		}
		if (canStepIntoGroupChat) {
			canStepIntoGroupChat = false;
			NavigateManager.gotoGroupContactsDetail(this, targetImAccount, groupUserLists);
		}
	}

	private void switchVoice() {
		// Leaving voice mode brings the text field back, focuses it and asks for the keyboard 200
		// ms later from a Timer thread. Entering voice mode hides the keyboard and emoji panel and
		// clears the text, which makes the text watcher hide the send button.
		if (btn_voice) {
			mInputBottom.setVisibility(View.VISIBLE);
			mMessageContentEdittext.setFocusableInTouchMode(true);
			mMessageContentEdittext.requestFocus();
			mPressToSpeakBtn.setVisibility(View.GONE);
			mChooseFaceBtn.setImageResource(R.drawable.selector_face);
			btn_voice = false;
			mSwitchVoiceKeyboardBtn.setImageResource(R.drawable.eall_message_voice);
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					showSysSoftKeybord(true);
				}
			}, 200);
		} else {
			showSysSoftKeybord(false);
			if (face_viewpager.isShown()) {
				faceDetail.setVisibility(View.GONE);
			}
			mMessageContentEdittext.setFocusableInTouchMode(true);
			mMessageContentEdittext.requestFocus();
			mMessageContentEdittext.setText("");
			mInputBottom.setVisibility(View.INVISIBLE);
			mSendMessageBtn.setVisibility(View.GONE);
			mPressToSpeakBtn.setVisibility(View.VISIBLE);
			mSwitchVoiceKeyboardBtn.setImageResource(R.drawable.keyboard);
			btn_voice = true;
		}
		// Both directions end with the plus button shown and the plus panel, page dots and bottom
		// line hidden.
		mPlusBtn.setVisibility(View.VISIBLE);
		mLlPlusSelect.setVisibility(View.GONE);
		mViewpagerIndicator.setVisibility(View.GONE);
		mInputbarBottomLineLayout.setVisibility(View.GONE);
	}

	/**
	 * Three cases. If the window's soft input mode is "state visible", or the plus panel is
	 * hidden, the keyboard and emoji panel close and the plus panel opens. If the panel is already
	 * open, it closes and the keyboard comes back after 200 ms.
	 */
	private void clickPlus() {
		mInputBottom.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
			showSysSoftKeybord(false);
			mPressToSpeakBtn.setVisibility(View.GONE);
			mInputbarBottomLineLayout.setVisibility(View.VISIBLE);
			mSwitchVoiceKeyboardBtn.setImageResource(R.drawable.eall_message_voice);
			faceDetail.setVisibility(View.GONE);
			face_viewpager.setVisibility(View.GONE);
			mViewpagerIndicator.setVisibility(View.GONE);
			mLlPlusSelect.setVisibility(View.VISIBLE);
			btn_voice = false;
		} else {
			if (mLlPlusSelect.getVisibility() == View.GONE) {
				showSysSoftKeybord(false);
				mPressToSpeakBtn.setVisibility(View.GONE);
				mInputbarBottomLineLayout.setVisibility(View.VISIBLE);
				mSwitchVoiceKeyboardBtn.setImageResource(R.drawable.eall_message_voice);
				faceDetail.setVisibility(View.GONE);
				face_viewpager.setVisibility(View.GONE);
				mViewpagerIndicator.setVisibility(View.GONE);
				mLlPlusSelect.setVisibility(View.VISIBLE);
				btn_voice = false;
			} else {
				mMessageContentEdittext.requestFocus();
				mLlPlusSelect.setVisibility(View.GONE);
				faceDetail.setVisibility(View.GONE);
				face_viewpager.setVisibility(View.GONE);
				mViewpagerIndicator.setVisibility(View.GONE);
				Timer timer = new Timer();
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						showSysSoftKeybord(true);
					}
				}, 200);
				btn_voice = false;
			}
		}
	}

	private void clickFace() {
		// If neither panel is open, or if only the plus panel is open, the keyboard is hidden and
		// the emoji panel appears 200 ms later on the UI thread. If the emoji panel is open, it
		// closes and the keyboard is shown at once.
		if (mLlPlusSelect.getVisibility() == View.GONE && faceDetail.getVisibility() == View.GONE) {
			KeyBoardUtil.hideKeyboard(this);
			mLlPlusSelect.setVisibility(View.GONE);
			mMessageContentEdittext.requestFocus();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							mChooseFaceBtn.setImageResource(R.drawable.selector_keyboard_small);
							faceDetail.setVisibility(View.VISIBLE);
							face_viewpager.setVisibility(View.VISIBLE);
							mViewpagerIndicator.setVisibility(View.VISIBLE);
							mInputbarBottomLineLayout.setVisibility(View.VISIBLE);
						}
					});
				}
			}, 200);
		} else if (faceDetail.getVisibility() != View.GONE) {
			KeyBoardUtil.showKeyboard(mMessageContentEdittext);
			mChooseFaceBtn.setImageResource(R.drawable.selector_face);
			mLlPlusSelect.setVisibility(View.GONE);
			mMessageContentEdittext.requestFocus();
			faceDetail.setVisibility(View.GONE);
			face_viewpager.setVisibility(View.GONE);
			mViewpagerIndicator.setVisibility(View.GONE);
			mInputbarBottomLineLayout.setVisibility(View.GONE);
		} else {
			KeyBoardUtil.hideKeyboard(this);
			mLlPlusSelect.setVisibility(View.GONE);
			mMessageContentEdittext.requestFocus();
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					runOnUiThread(new Runnable() {
						public void run() {
							mChooseFaceBtn.setImageResource(R.drawable.selector_keyboard_small);
							faceDetail.setVisibility(View.VISIBLE);
							face_viewpager.setVisibility(View.VISIBLE);
							mViewpagerIndicator.setVisibility(View.VISIBLE);
							mInputbarBottomLineLayout.setVisibility(View.VISIBLE);
						}
					});
				}
			}, 200);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity-level touch handling: it sees only events that no child view consumed.
		// Coordinates are compared with the buttons' positions in the window.
		if (btn_voice) {
			int[] location = new int[2];
			mPressToSpeakBtn.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];
			int[] del_location = new int[2];
			mVoiceRecordLayout.getLocationInWindow(del_location);
			int del_Y = del_location[1];
			int del_x = del_location[0];
			showCancelArrow = false;
			// flag is 1 when idle and 2 once a recording has started, so a release only counts
			// after a press that actually began recording.
			if (event.getAction() == MotionEvent.ACTION_DOWN && flag == 1) {
				// On Android 6 and up without the microphone permission, the permission is
				// requested and this press does nothing. The user must press again after granting
				// it; a refusal shows a dialog.
				if (Build.VERSION.SDK_INT >= 23) {
					int checkSelfAudioPermission = ContextCompat.checkSelfPermission(ChatActivity.this,
							Manifest.permission.RECORD_AUDIO);
					if (checkSelfAudioPermission != PackageManager.PERMISSION_GRANTED) {
						RxPermissions rxPermissions = new RxPermissions(ChatActivity.this);
						rxPermissions.request(Manifest.permission.RECORD_AUDIO)
								.subscribe(new Action1<Boolean>() {
									@Override
									public void call(Boolean aBoolean) {
										if (!aBoolean) {
											String message = String.format(getResources().getString(
															R.string.allow_audio_service),
													"示例应用");
											TipDialog.onOKDialog(ChatActivity.this, message, "", false, true);
										}
									}
								});
						return super.onTouchEvent(event);
					}
				}
				// A press counts only below and to the right of the button's top-left corner.
				if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X) {// 判断手势按下的位置是否是语音录制按钮的范围内
					mPressToSpeakBtn.setBackgroundResource(R.drawable.eall_message_pressspeakhl);
					mPressToSpeakBtn.setText(R.string.release_to_send);
					mPressToSpeakBtn.setTextColor(Color.WHITE);
					mRcChatPopup.setVisibility(View.VISIBLE);
					mVoiceRcdHintLoading.setVisibility(View.VISIBLE);
					mVoiceRcdHintRcding.setVisibility(View.GONE);
					mVoiceRcdHintTooshort.setVisibility(View.GONE);
					// The loading hint changes to the recording hint after 300 ms, unless a
					// too-short release has already taken over the popup.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							if (!voiceIsTooShort) {
								// 显示录音中提示
								mVoiceRcdHintLoading.setVisibility(View.GONE);
								mVoiceRcdHintRcding.setVisibility(View.VISIBLE);
							}
						}
					}, 300);
					startRecordingTimestamp = System.currentTimeMillis();
					// The name joins me, target and a timestamp from IMUtils. The same name plus
					// ".amr" locates the file through KFFileUtils.getVoiceWritePath.
					voiceName = me + "_to_" + target + "_" + IMUtils.getVoiceTimestamp();
					start(voiceName);
					flag = 2;
				}
			} else if (event.getAction() == MotionEvent.ACTION_UP && flag == 2) {// 松开手势时执行录制完成
				mPressToSpeakBtn.setBackgroundResource(R.drawable.eall_message_pressspeaknormal);
				mPressToSpeakBtn.setText(R.string.press_to_speak);
				mPressToSpeakBtn.setTextColor(getResources().getColor(R.color.second_color));

				// Releasing inside the cancel area stops the recorder and deletes the file, so
				// nothing is sent.
				if (event.getY() >= del_Y
						&& event.getY() <= del_Y + mVoiceRecordLayout.getHeight()
						&& event.getX() >= del_x && event.getX() <= del_x + mVoiceRecordLayout.getWidth()) {
					mRcChatPopup.setVisibility(View.GONE);
					stop();
					flag = 1;
					File file = new File(KFFileUtils.getVoiceWritePath(voiceName + ".amr"));
					if (file.exists()) {
						file.delete();
					}
				} else {
					mVoiceRcdHintRcding.setVisibility(View.GONE);
					stop();
					endRecordingTimestamp = System.currentTimeMillis();
					flag = 1;
					// The cast is applied before the division, so whole seconds are truncated.
					// Example: 1500 ms gives 1 second and is sent; 900 ms gives 0 and is rejected
					// as too short.
					recordedVoiceLength = (int) (endRecordingTimestamp - startRecordingTimestamp) / 1000;
					if (recordedVoiceLength < 1) { // 语音录制时间小于1秒的情况
						// voiceIsTooShort stops the delayed loading-to-recording swap from
						// reopening the recording hint. It is cleared when the too-short hint goes
						// away 500 ms later.
						voiceIsTooShort = true;
						mVoiceRcdHintLoading.setVisibility(View.GONE);
						mVoiceRcdHintRcding.setVisibility(View.GONE);
						mVoiceRcdHintTooshort.setVisibility(View.VISIBLE);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mVoiceRcdHintTooshort.setVisibility(View.GONE);
								mRcChatPopup.setVisibility(View.GONE);
								voiceIsTooShort = false;
							}
						}, 500);
						File file = new File(KFFileUtils.getVoiceWritePath(voiceName + ".amr"));
						if (file.exists()) {
							file.delete();
						}
						return false;
					} else if (recordedVoiceLength > 60) {// 说话时间大于1分钟的情况，属于录制失败
						mVoiceRcdHintLoading.setVisibility(View.GONE);
						mVoiceRcdHintRcding.setVisibility(View.GONE);
						mVoiceRcdHintToolong.setVisibility(View.VISIBLE);
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								mVoiceRcdHintToolong.setVisibility(View.GONE);
								mRcChatPopup.setVisibility(View.GONE);
							}
						}, 500);
						File file = new File(KFFileUtils.getVoiceWritePath(voiceName + ".amr"));
						if (file.exists()) {
							file.delete();
						}
						return false;
					} else {// 正常情况
						mRcChatPopup.setVisibility(View.GONE);
						String recordPathName = KFFileUtils.getVoiceWritePath(voiceName + ".amr");// 路径
						if (targetImAccount.equals("meiliwu_service")) {
							sendVoiceMessage(recordPathName);
						} else {
							sendVoiceMessage(recordPathName);
						}
					}
				}
			}
			// Runs for every touch action, moves included. Above the button's top edge the cancel
			// icon and text are shown, and showCancelArrow keeps the volume poll from replacing
			// the icon.
			if (event.getY() < btn_rc_Y) {// 手势按下的位置不在语音录制按钮的范围内
				AnimationUtils.loadAnimation(this, R.anim.cancel_rc);
				AnimationUtils.loadAnimation(this, R.anim.cancel_rc2);
				showCancelArrow = true;
				mVolume.setImageResource(R.drawable.eall_message_cancel);
				mVoiceRecordCancelTextview.setVisibility(View.VISIBLE);
				mVoiceRecordCancelUpTextview.setVisibility(View.GONE);
				if (event.getY() >= del_Y
						&& event.getY() <= del_Y + mVoiceRecordLayout.getHeight()
						&& event.getX() >= del_x && event.getX() <= del_x + mVoiceRecordLayout.getWidth()) {
				}
			} else {
				mVolume.setImageResource(R.drawable.eall_message_microphone0);
				mVoiceRecordCancelTextview.setVisibility(View.GONE);
				mVoiceRecordCancelUpTextview.setVisibility(View.VISIBLE);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Builds a single-chat or group entity from typeIm and attaches the file path and
	 * recordedVoiceLength. sendVoiceMessageCallBack later reloads the list.
	 */
	private void sendVoiceMessage(String recordPathName) {
		NavImMsgEntity imMsgEntity = null;
		if (typeIm == 1) {
			imMsgEntity = NavImMsgEntity.getChatInstance(targetImAccount);
		} else {
			imMsgEntity = NavImMsgEntity.getChatGroupInstance(targetImAccount);
		}
		imMsgEntity.setVoicePath(recordPathName);
		imMsgEntity.setVoiceTimeLength(recordedVoiceLength);
		mControl.sendVoiceMessage(imMsgEntity);
	}

	private void start(String name) {
		// Starts recording to voiceName and begins polling the amplitude every 300 ms.
		startRecording(voiceName);
		mHandler.postDelayed(mPollTask, 300);
	}

	private void stop() {
		// Both callbacks are removed before the recorder stops, so the poll never reads a stopped
		// recorder. The recorder is then reset and the microphone icon goes back to its resting
		// image.
		mHandler.removeCallbacks(mSleepTask);
		mHandler.removeCallbacks(mPollTask);
		mRecorder.stop();
		mRecorder.reset();
		mVolume.setImageResource(R.drawable.eall_message_microphone0);
	}

	private Runnable mSleepTask = new Runnable() {
		public void run() {
			stop();
		}
	};
	private Runnable mPollTask = new Runnable() {
		// Re-posts itself every 300 ms until stop removes it.
		public void run() {
			double amp = mRecorder.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, 300);
		}
	};

	private void updateDisplay(double signalEMA) {
		if (!showCancelArrow) {
			// The amplitude is truncated to an int: 0, 1 and 2 pick their own microphone image,
			// and any other value uses the loudest one. Example: 2.7 becomes 2.
			switch ((int) signalEMA) {
			case 0:
				mVolume.setImageResource(R.drawable.eall_message_microphone0);
				break;
			case 1:
				mVolume.setImageResource(R.drawable.eall_message_microphone1);
				break;
			case 2:
				mVolume.setImageResource(R.drawable.eall_message_microphone2);
				break;
			default:
				mVolume.setImageResource(R.drawable.eall_message_microphone3);
				break;
			}
		}
	}

	// 显示或隐藏软键盘
	private void showSysSoftKeybord(boolean isShowSoftkeybord) {
		// Showing uses toggleSoftInput, which flips the current keyboard state. Hiding needs a
		// focused view's window token and does nothing when no view has focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isShowSoftkeybord) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Codes 1 (camera result), 2 (system picker) and 3 (location screen, started by
		// goToPickLocation) come from this class. 100, 110 and 154 come from screens opened
		// through NavigateManager.
		switch (requestCode) {
		case 1:
			sendTakePhotoMsg(resultCode, data);
			break;
		case 2: // 相册中获取
			sendPickerPhotoMsg(requestCode, resultCode, data);
			break;
		case 3: // 地图中获取
			sendLocationMsg(resultCode, data);
			break;
		case 100:
			sendPickImageAndroid6(resultCode, data);
			break;
		case 110:
			stepSingleChatSettingCreateGroup(resultCode, data);
			break;
		case 154: {// 请求码为154，跳转群聊设置页面
			dealWithStepGroupChat(resultCode, data);
		}
		default:
			break;
		}
	}

	private void dealWithStepGroupChat(int resultCode, Intent data) {
		// Result 4 closes the chat. Result 222 with the "neenFrush" extra set renames the title to
		// "groupName" and reloads; the extra key must match the sender's spelling exactly.
		switch (resultCode) {
		case 4:
			closeActivity();
			break;
		case 222:
			if (data != null) {
				Boolean needFrush = data.getBooleanExtra("neenFrush", false);
				if (needFrush) {
					final String groupName = data.getStringExtra("groupName");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tvTitle.setText(groupName);
						}
					});
					getSingleChatEntity();
				}
			}
			break;
		}
	}

	/**
	 * 获取历史记录callBack
	 */
	public void getChooseHistoryChatListsCallBack() {
		// Fills the list with the history the control stored in the model under key 4, turns
		// pull-to-refresh off and shows it scrolled to the top.
		if (allMessageLists != null && allMessageLists.size() > 0) {
			allMessageLists.clear();
		}
		List<EMMessage> chooseMsgLits = (List<EMMessage>) mModel.getList(4);
		allMessageLists.addAll(chooseMsgLits);
		mListview.setNeedRefresh(false);
		mListview.onRefreshComplete();
		fillChooseDataView();
	}

	/**
	 * 单聊模式下构建群组后返回选中的成员并退出该界面
	 */
	@SuppressWarnings("unchecked")
	private void stepSingleChatSettingCreateGroup(int resultCode, Intent data) {
		// 210: the selected users are passed back to the caller as result 212, and this chat
		// closes. 226: returning from adding members reloads the list when "neenFrush" is true.
		if (resultCode == 210 && data != null) {
			List<UserEntity> list = (List<UserEntity>) data.getSerializableExtra("SelectedUsers");
			Intent intent = new Intent();
			intent.putExtra("SelectedUsers", (Serializable) list);
			setResult(212, intent);
			closeActivity();
		} else if (resultCode == 226 && data != null) {// 添加成员跳转回来
			Boolean needFrush = data.getBooleanExtra("neenFrush", false);
			if (needFrush) {
				getSingleChatEntity();
			}
		}
	}

	private void sendPickImageAndroid6(int resultCode, Intent data) {
		// Result 11 comes from the in-app image picker, which returns the path in "imagespath".
		if (resultCode == 11) {
			picturePhoto = data.getStringExtra("imagespath");
			sendImageMessage();
		}
	}

	private void sendPickerPhotoMsg(int requestCode, int resultCode, Intent data) {
		// The system picker only returns a content Uri, so getPhotoPath turns it into a file path
		// before sending.
		if (resultCode == RESULT_OK) {
			picturePhoto = getPhotoPath(requestCode, data);
			sendImageMessage();
		}
	}

	private void sendImageMessage() {
		// Sends whatever path is in picturePhoto, so every caller sets that field first.
		NavImMsgEntity imMsgEntity = null;
		if (typeIm == 1) {
			imMsgEntity = NavImMsgEntity.getChatInstance(targetImAccount);
		} else {
			imMsgEntity = NavImMsgEntity.getChatGroupInstance(targetImAccount);
		}
		imMsgEntity.setImagePath(picturePhoto);
		mControl.sendImageMessage(imMsgEntity);
	}

	private void sendTakePhotoMsg(int resultCode, Intent data) {

		// The path arrives in the "theLarge" extra. If that path decodes to a bitmap, it is
		// re-encoded as a timestamp-named JPEG at quality 100 and an image message is sent. No
		// data, an empty path or an undecodable image only shows an error tip.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				picturePhoto = data.getStringExtra("theLarge");
				if (!IsNullOrEmpty.isEmpty(picturePhoto)) {
					Bitmap bitmap = KFImageUtils.getBitmapByPath(picturePhoto);
					if (bitmap != null) {
						FileOutputStream fos = null;
						String imagePath = Environment
								.getExternalStorageDirectory().toString()
								+ "/Example/ExampleApp/Msg/.Picture/"
								+ System.currentTimeMillis() + ".jpg";
						File localFile = new File(imagePath);
						try {
							fos = new FileOutputStream(localFile);
							// Compression errors are caught, and the stream is flushed and closed
							// in finally even when opening the file failed partway.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} finally {
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						sendImageMessage();
					} else {
						TipTool.onCreateTip(ChatActivity.this,
								getString(R.string.error_send_image));
						return;
					}
				} else {
					TipTool.onCreateTip(ChatActivity.this,
							getString(R.string.error_send_image));
					return;
				}
			} else {
				TipTool.onCreateTip(ChatActivity.this,
						getString(R.string.error_send_image));
				return;
			}
		}
	}

	private void sendLocationMsg(int resultCode, Intent data) {
		// Missing latitude or longitude extras default to 0. The address goes into the entity
		// unchanged.
		if (resultCode == RESULT_OK) {
			data.getStringExtra("name");
			String address = data.getStringExtra("address");
			double lat = data.getDoubleExtra("lat", 0);
			double lon = data.getDoubleExtra("lon", 0);
			NavImMsgEntity imMsgEntity = null;
			if (typeIm == 1) {
				imMsgEntity = NavImMsgEntity.getChatInstance(targetImAccount);
			} else {
				imMsgEntity = NavImMsgEntity.getChatGroupInstance(targetImAccount);
			}
			imMsgEntity.setLatitude(lat);
			imMsgEntity.setLongitude(lon);
			imMsgEntity.setLocationAddress(address);
			mControl.sendLocationMessage(imMsgEntity);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}

	@Override
	public void onStateChanged(int state) {
	}

	@Override
	public void onError(int error) {
	}

	private void initViews() {
		// The expression arrays are assigned here, which is why initViews must run before
		// initViewPager.
		initTitleView();
		mMediaPlayer = new MediaPlayer();

		expressionImages = KFExpressions.expressionImgs;
		expressionImageNames = KFExpressions.expressionImgNames;
		expressionImages1 = KFExpressions.expressionImgs1;
		expressionImageNames1 = KFExpressions.expressionImgNames1;
		expressionImages2 = KFExpressions.expressionImgs2;
		expressionImageNames2 = KFExpressions.expressionImgNames2;
	}

	private void initTitleView() {
		// Single chat shows the user's name, or the fallback, and hides the settings button for
		// the fixed service account. Group chat takes its title from the SDK's local group copy
		// and keeps the layout's title if the group is unknown there.
		if (typeIm == 1) {
			tvTitle.setText(targetUserEntity != null ? targetUserEntity.getUser_name() : nickname);
			if (targetImAccount.equals("meiliwu_service")) {
				tvRight.setVisibility(View.GONE);
			} else {
				tvRight.setVisibility(View.VISIBLE);
				tvRight.setBackgroundResource(R.drawable.im_set_user);
			}
		} else if (typeIm == 2) {
			tvRight.setVisibility(View.VISIBLE);
			EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(targetImAccount);
			if (emGroup != null) {
				tvTitle.setText(emGroup.getGroupName());
			}
			tvRight.setBackgroundResource(R.drawable.im_set_group);
		}
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeActivity();
			}
		});
	}

	private void initListener() {
		initListViewListener();
		tvRight.setOnClickListener(this);
		mSendMessageBtn.setOnClickListener(this);
		mTvPickLocation.setOnClickListener(this);
		mTvPickPhoto.setOnClickListener(this);
		mTvTakePhoto.setOnClickListener(this);
		// Returns false so the EditText still gets the touch for focus and cursor placement after
		// the panels close.
		mMessageContentEdittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				faceDetail.setVisibility(View.GONE);
				face_viewpager.setVisibility(View.GONE);
				mViewpagerIndicator.setVisibility(View.GONE);
				mLlPlusSelect.setVisibility(View.GONE);
				return false;
			}
		});
		mMessageContentEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int arg2, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty. Example: "  " keeps the plus button and
				// hides send; any visible character swaps them.
				if ("".equals(mMessageContentEdittext.getText().toString().trim())) {
					mSendMessageBtn.setVisibility(View.INVISIBLE);
					mPlusBtn.setVisibility(View.VISIBLE);
				} else {
					mSendMessageBtn.setVisibility(View.VISIBLE);
					mPlusBtn.setVisibility(View.INVISIBLE);
				}
			}
		});
		mMediaPlayer.setOnCompletionListener(this);
		mSendMessageBtn.setOnClickListener(this);
		mChooseFaceBtn.setOnClickListener(this);
		mPlusBtn.setOnClickListener(this);
		mPlusBtn.setOnTouchListener(this);
		mSwitchVoiceKeyboardBtn.setOnClickListener(this);
		mSwitchVoiceKeyboardBtn.setOnTouchListener(this);
	}

	private void initListViewListener() {
		// Returns false so the list still scrolls after the keyboard and panels are hidden.
		mListview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showSysSoftKeybord(false);
				faceDetail.setVisibility(View.GONE);
				face_viewpager.setVisibility(View.GONE);
				mViewpagerIndicator.setVisibility(View.GONE);
				mLlPlusSelect.setVisibility(View.GONE);
				return false;
			}
		});

		mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Passes each scroll callback on to the list's own onScrollStateChanged and
				// onScroll, and hides the keyboard on every scroll-state change.
				mListview.onScrollStateChanged(view, scrollState);
				showSysSoftKeybord(false);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				mListview.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});

		mListview.setOnRefreshListener(new KFPullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Loads older messages only in normal mode. With a chosen message id, a pull does
				// nothing.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (IsNullOrEmpty.isEmpty(chooseMsgId)) {
							if (allMessageLists != null) {
								updateCurrentView();
							}
						}
					}
				});
			}
		});
	}

	private void updateCurrentView() {
		// The oldest message shown (index 0) anchors the request for the page before it. An empty
		// list falls back to the newest page.
		int currentPosition = allMessageLists.size();
		if (currentPosition > 0) {
			String currentMsgId = allMessageLists.get(0).getMsgId();
			getSingleMoreChatEntity(currentMsgId);
		} else {
			getSingleChatEntity();
		}
	}

	private void registerExternalStorageListener() {
		// Any eject, unmount or mount event resets the recorder and clears the interrupted flag.
		// The "file" scheme is needed because these media broadcasts carry a file Uri, and a
		// filter without it would not match them.
		if (mSDCardMountEventReceiver == null) {
			mSDCardMountEventReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					mSampleInterrupted = false;
					mRecorder.reset();
				}
			};
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			iFilter.addDataScheme("file");
			registerReceiver(mSDCardMountEventReceiver, iFilter);
		}
	}

	@SuppressLint("NewApi")
	private String getPhotoPath(int requestCode, Intent data) {

		String[] pojo;
		// On API 19 and up the Uri is a document Uri: the read/write grants from the result are
		// taken as persistable permission, and the document id leads to a MediaStore query. Older
		// versions fall through to the shared query below.
		if (requestCode == 2) {// 获取系统相册 requestCode记录请求标识

			if (android.os.Build.VERSION.SDK_INT >= 19) {
				photoUri = data.getData();
				int takeFlags = data.getFlags()
						& (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				getContentResolver().takePersistableUriPermission(photoUri, takeFlags);
				String wholeID = DocumentsContract.getDocumentId(photoUri);
				// A media document id has the form "type:id", and the part after the colon is the
				// media row id used in the query below. An id without a colon has no media row.
				String[] idParts = wholeID.split(":");
				if (idParts.length < 2) {
					return "";
				}
				String id = idParts[1];
				String[] column = { MediaStore.Images.Media.DATA };
				String sel = MediaStore.Images.Media._ID + "=?";
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						column, sel, new String[] { id }, null);
				String filePath = "";
				// Returns an empty path when MediaStore has no row for the id.
				int columnIndex = cursor.getColumnIndex(column[0]);
				if (cursor.moveToFirst()) {
					filePath = cursor.getString(columnIndex);
				}
				cursor.close();
				return filePath;
			} else {
				if (data == null) {
					return "";
				}
				photoUri = data.getData();
				if (photoUri == null) {
					return "";
				}
			}
		} else if (requestCode == 1) {// 通过相机获取图片

			if (data == null) {
				return "";
			}
			// The camera result carries a bitmap in the "data" extra. It is inserted into
			// MediaStore to obtain a Uri that the shared query below can resolve.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			photoUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
			if (photoUri == null) {
				return "";
			}
		}
		pojo = new String[] { MediaStore.Images.Media.DATA };
		// managedQuery ties the cursor to the activity. It is closed by hand only below API 14;
		// from 14 on it is left to the activity's managed-cursor handling.
		Cursor cursor = managedQuery(photoUri, pojo, null, null, null);

		if (cursor != null) {
			int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
			cursor.moveToFirst();
			picPath = cursor.getString(columnIndex);
			if (Build.VERSION.SDK_INT < 14) {
				cursor.close();
			}
		}
		return picPath;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (faceDetail.getVisibility() == View.VISIBLE || mLlPlusSelect.getVisibility() == View.VISIBLE) {
				ViewVisibilityTool.setVisible(View.GONE, faceDetail, face_viewpager,
						mViewpagerIndicator, mLlPlusSelect);
				mChooseFaceBtn.setImageResource(R.drawable.selector_face);
			} else {
				closeActivity();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Dims the two buttons to alpha 100 out of 255 while pressed. It returns false so the
		// click listener still fires.
		if (v.getId() == R.id.switch_voice_keyboard_btn) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mSwitchVoiceKeyboardBtn.setAlpha(100);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mSwitchVoiceKeyboardBtn.setAlpha(255);
			}
		} else if (v.getId() == R.id.plus_btn) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mPlusBtn.setAlpha(100);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mPlusBtn.setAlpha(255);
			}
		}
		return false;
	}

	// 发送消息结束标记
	public void handleCallBackSendMessage() {
		getSingleChatEntity();
	}

	/* 发送消息 */
	public void sendTextMessage() {
		// The field is cleared before sending, which through the text watcher brings the plus
		// button back. The content goes through KFExpressionUtil.faceToCN before it is placed in
		// the entity.
		String inputContent = mMessageContentEdittext.getText().toString();
		mMessageContentEdittext.setText("");
		NavImMsgEntity imMsgEntity = null;
		if (typeIm == 1) {
			imMsgEntity = NavImMsgEntity.getChatInstance(targetImAccount);
		} else {
			imMsgEntity = NavImMsgEntity.getChatGroupInstance(targetImAccount);
		}
		imMsgEntity.setContent(KFExpressionUtil.faceToCN(inputContent));
		mControl.sendTextMessage(imMsgEntity);
	}

	/* 选择图片 */
	@TargetApi(19)
	public void pickPhoto() {
		// From API 22 an in-app picker is used. Earlier versions use the system picker with
		// request code 2: ACTION_GET_CONTENT below 19 and an openable ACTION_OPEN_DOCUMENT from
		// 19, which lets getPhotoPath take persistable permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			NavigateManager.gotoPickImSendImage(ChatActivity.this);
		} else {
			Intent intent = new Intent();
			intent.setType("image/*");
			if (Build.VERSION.SDK_INT < 19) {
				intent.setAction(Intent.ACTION_GET_CONTENT);
			} else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			}

			startActivityForResult(intent, 2);
		}

	}

	// 拍照
	public void takePhoto() {
		NavigateManager.gotoChatImagePreview(this, 1);
	}

	// 位置
	public void sendLocation() {
		// On Android 6 and up the location picker opens only once fine-location permission is
		// granted; a refusal shows an explanatory dialog.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			RxPermissions rxPermissions = new RxPermissions(this);
			rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							if (aBoolean) {
								goToPickLocation();
							} else {
								String message = String.format(getResources().getString(
												R.string.allow_location_service2),
										"示例应用");
								TipDialog.onOKDialog(ChatActivity.this, message, "", false, true);
							}
						}
					});
		} else {
			goToPickLocation();
		}
	}

	private void goToPickLocation() {
		// Request code 3 routes the picked place to sendLocationMsg.
		Intent intent = new Intent(this, EALLSendLocationActivity.class);
		intent.putExtra("target", target);
		startActivityForResult(intent, 3);
	}

	public void updateCurrentVuew() {
		getSingleChatEntity();
	}

	/**
	 * 最新数据
	 */
	public void getSingleChatEntityCallBack() {
		if (allMessageLists != null && allMessageLists.size() > 0) {
			allMessageLists.clear();
		}
		// The list reference is replaced by the model's list, a fresh copy for each callback, so the
		// clear above empties the previous list object only.
		allMessageLists = (List<EMMessage>) mModel.getList(1);
		// The model's "need_refresh" flag decides whether pull-to-refresh stays enabled for
		// loading older pages.
		Boolean needRefresh = (Boolean) mModel.get("need_refresh");
		mListview.setNeedRefresh(needRefresh);
		mListview.onRefreshComplete();
		fillDataView();
	}

	private void fillChooseDataView() {
		// The history view is not stacked from the bottom and scrolls to the top 200 ms after the
		// data is set, whether the adapter is new or reused.
		if (mainChatAdapter == null) {
			mainChatAdapter = new IMMainChatAdapter(this, targetUserEntity);
			mainChatAdapter.setTargetImAccount(targetImAccount);
			mainChatAdapter.addALL(allMessageLists);
			mListview.setAdapter(mainChatAdapter);
			mListview.setStackFromBottom(false);
			mListview.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListview.setSelection(0);// 定位到顶部
				}
			}, 200);
		} else {
			mainChatAdapter.addALL(allMessageLists);
			mainChatAdapter.notifyDataSetChanged();
			mListview.postDelayed(new Runnable() {
				@Override
				public void run() {
					mListview.setSelection(0);// 定位到顶部
				}
			}, 200);
		}
	}

	private void fillDataView() {
		// On the first fill, more than 10 messages stack from the bottom. A single message is
		// shown at the top; otherwise the list jumps to the last item after 200 ms. Example: 5
		// messages stay at the top and 15 stack from the bottom.
		if (mainChatAdapter == null) {
			mainChatAdapter = new IMMainChatAdapter(this, targetUserEntity);
			mainChatAdapter.setTargetImAccount(targetImAccount);
			mainChatAdapter.addALL(allMessageLists);
			mListview.setAdapter(mainChatAdapter);
			mainChatAdapter.notifyDataSetChanged();
			if (firstIn) {
				firstIn = false;
				if (allMessageLists.size() > 10) {// 只有第一次进入的时候才需要做此判断，之后都不用判断
					mListview.setStackFromBottom(true);
				} else {
					mListview.setStackFromBottom(false);
				}
				if (allMessageLists.size() == 1) {
					mListview.postDelayed(new Runnable() {
						@Override
						public void run() {
							mListview.setSelection(0);// 这里的作用是当只有一条聊天内容的时候就在顶部成像，不用置于底部
						}
					}, 200);
				} else {
					mListview.postDelayed(new Runnable() {
						@Override
						public void run() {
							mListview.setSelection(mListview.getCount() - 1);// 这里的作用是进入后选择对话框置于底部
						}
					}, 200);
				}
			} else {
				mListview.setSelection(mListview.getCount() - 1);
			}

		} else {
			// Later fills replace the adapter's data without moving the scroll position.
			mainChatAdapter.addALL(allMessageLists);
			mainChatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 更多聊天数据
	 */
	public void getSingleChatEntityMoreCallBack() {
		// Older messages are inserted in front, and the selection moves to the count of inserted
		// rows so the message that was first stays in view. Example: 20 older loaded selects row
		// 20; none loaded selects row 0.
		List<EMMessage> backMessageLists = new ArrayList<EMMessage>();
		if (allMessageLists.size() > 0) {
			backMessageLists = (List<EMMessage>) mModel.getList(2);
			if (backMessageLists.size() > 0) {
				allMessageLists.addAll(0, backMessageLists);
			}
		} else {
			allMessageLists = (List<EMMessage>) mModel.getList(2);
		}
		Boolean needRefresh = (Boolean) mModel.get("need_refresh");
		mListview.setNeedRefresh(needRefresh);
		mListview.onRefreshComplete();
		mListview.setStackFromBottom(false);
		mainChatAdapter.addALL(allMessageLists);
		mainChatAdapter.notifyDataSetChanged();
		if (backMessageLists != null) {
			if (backMessageLists.size() > 0) {
				mListview.setSelection(backMessageLists.size());
			} else {
				mListview.setSelection(0);
			}
		}
	}

	public void sendImageMessageCallBack() {
		getSingleChatEntity();
	}

	public void sendTextMessageCallBack() {
		getSingleChatEntity();
	}

	public void sendVoiceMessageCallBack() {
		getSingleChatEntity();
	}

	public void sendLocationMessageCallBack() {
		getSingleChatEntity();
	}

	/** 表情分页切换监听 **/
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Each selection updates the dots. Pages 1 and 2 rebuild their grid adapters and click
			// handlers on every selection, using the same 21-cell layout as page 0.
			switch (arg0) {
			case 0:
				mPage0Select.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				mPage1Select.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				break;
			case 1:
				mPage1Select.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				mPage0Select.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				mPage2Select.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < 21; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", expressionImages1[i]);
					listItems.add(listItem);
				}

				SimpleAdapter simpleAdapter = new SimpleAdapter(ChatActivity.this, listItems,
						R.layout.griditem_face, new String[] { "image" }, new int[] { R.id.image });
				gView2.setAdapter(simpleAdapter);
				// Same behaviour as page 0 with the second expression set: cell 20 deletes, and
				// every other cell appends its emoji span.
				gView2.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 表情界面中的删除按键，用于删除输入栏的无用字符
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// 如果用户点击的是最后一个，也就是表情框里面的删除按钮
								if (position != 20) {
									Bitmap bitmap = null;
									bitmap = BitmapFactory.decodeResource(getResources(),
													expressionImages1[position % expressionImages1.length]);
									ImageSpan imageSpan = new ImageSpan(ChatActivity.this, bitmap);
									String str = expressionImageNames1[position];
									SpannableString spannableString = new SpannableString(
											str.substring(1, expressionImageNames1[position].length() - 1));
									spannableString.setSpan(imageSpan, 0, expressionImageNames1[position].length() - 2,
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									mMessageContentEdittext.append(spannableString);
								} else {
									mMessageContentEdittext.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
								}
							}
						});
				break;
			case 2:
				mPage2Select.setImageDrawable(getResources().getDrawable(R.drawable.page_focused));
				mPage1Select.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));
				mPage0Select.setImageDrawable(getResources().getDrawable(R.drawable.page_unfocused));

				List<Map<String, Object>> listItems1 = new ArrayList<Map<String, Object>>();
				for (int i = 0; i < 21; i++) {
					Map<String, Object> listItem = new HashMap<String, Object>();
					listItem.put("image", expressionImages2[i]);
					listItems1.add(listItem);
				}
				SimpleAdapter simpleAdapter1 = new SimpleAdapter(ChatActivity.this, listItems1,
						R.layout.griditem_face, new String[] { "image" }, new int[] { R.id.image });
				gView3.setAdapter(simpleAdapter1);
				// 表情界面中的删除按键，用于删除输入栏的无用字符
				gView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 如果用户点击的是最后一个，也就是表情框里面的删除按钮
						if (position != 20) {
							Bitmap bitmap = null;
							bitmap = BitmapFactory.decodeResource(getResources(),
											expressionImages2[position % expressionImages2.length]);
							ImageSpan imageSpan = new ImageSpan(ChatActivity.this, bitmap);
							String str = expressionImageNames2[position];
							SpannableString spannableString = new SpannableString(str.substring(1,
									expressionImageNames2[position].length() - 1));
							spannableString.setSpan(imageSpan, 0, expressionImageNames2[position]
									.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							mMessageContentEdittext.append(spannableString);
						} else {
							mMessageContentEdittext.onKeyDown(KeyEvent.KEYCODE_DEL, keyEventDown);
						}
					}
				});
			}
		}
	}

	/**
	 * Mirrors the service's broadcasts into the recorder: "is_recording" sets state 1 or 0, and
	 * "error_code" passes the error on.
	 */
	private class RecorderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("is_recording")) {
				boolean isRecording = intent.getBooleanExtra("is_recording", false);
				mRecorder.setState(isRecording ? 1 : 0);
			} else if (intent.hasExtra("error_code")) {
				int error = intent.getIntExtra("error_code", 0);
				mRecorder.setError(error);
			}
		}
	}

	private void frushListView() {
		getSingleChatEntity();
	}

	private void markTargetRead() {
		// Marks every message of this conversation read. There is nothing to mark when the SDK has
		// no conversation for the account.
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(targetImAccount);
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
		}
	}

	private class AddGroupUsersBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			markTargetRead();
			// The list is refreshed only when the group in the broadcast is this conversation.
			if (targetImAccount.equals(intent.getStringExtra("key_group_id"))) {
				getSingleChatEntity();
			}
		}
	}

	private class DeleteUserBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any delete-user broadcast closes this chat; the intent's contents are not checked.
			closeActivity();
		}
	}

	private class DeleteGroupBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			closeActivity();
		}
	}

	private class ChatCreateGroupBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Marks the conversation read and reloads the newest page.
			markTargetRead();
			getSingleChatEntity();
		}
	}

	/**
	 * Created and registered with the other receivers in initBroadCast and unregistered in
	 * onDestroy.
	 */
	private NewMsgBroadcastReceiver msgBroadcastReceiver;

	private class NewMsgBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			markTargetRead();
			getSingleChatEntity();
		}
	}

	/**
	 * Group and chat-room messages are matched by their recipient, single-chat messages by their
	 * sender; each message that matches this conversation triggers its own reload. The other SDK
	 * events reload without any check.
	 */
	public EMMessageListener chatMessageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			for (EMMessage emMessage : messages) {
				String username = (emMessage.getChatType() == EMMessage.ChatType.GroupChat
						|| emMessage.getChatType() == EMMessage.ChatType.ChatRoom) ? emMessage
						.getTo() : emMessage.getFrom();
				if (username.equals(targetImAccount)) {
					frushListView();
				}
			}
		}

		@Override
		public void onCmdMessageReceived(List<EMMessage> messages) {
			frushListView();
		}

		@Override
		public void onMessageReadAckReceived(List<EMMessage> messages) {
			frushListView();
		}

		@Override
		public void onMessageDeliveryAckReceived(List<EMMessage> message) {
			frushListView();
		}

		@Override
		public void onMessageChanged(EMMessage message, Object change) {
			frushListView();
		}
	};

}
