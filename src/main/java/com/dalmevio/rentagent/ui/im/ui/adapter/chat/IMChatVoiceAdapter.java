/*
 * Renders voice message rows and plays a tapped message's audio through a single MediaPlayer that
 * all rows of this adapter share. A tap starts a ChangeImage animation on that row's bubble and
 * then playMusic; tapping the same bubble again stops both, and tapping another bubble moves the
 * animation there before the player is reset for the new source. When preparation finishes,
 * playback starts and the proximity listener is registered. While it is registered, a reading
 * below the first reading switches audio to in-call mode and shows a cover view. Completion,
 * errors and a failed setup stop the animation, and completion also unregisters the listener.
 */
package com.dalmevio.rentagent.ui.im.ui.adapter.chat;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.im.entity.UserEntity;
import com.dalmevio.rentagent.ui.im.entity.chat.IMVoiceEntity;
import com.dalmevio.rentagent.ui.im.ui.activity.ChatActivity;
import com.dalmevio.rentagent.ui.im.ui.adapter.chat.base.IMBaseChatAdapter;
import com.dalmevio.rentagent.ui.im.ui.viewholder.BaseViewHolder;
import com.dalmevio.rentagent.ui.im.util.IMMessageParse;
import com.dalmevio.rentagent.ui.im.util.KFResUtil;
import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.common.IsNullOrEmpty;
import com.dalmevio.rentagent.util.views.TipTool;
import com.hyphenate.chat.EMMessage;

/**
 * 聊天中语音适配器
 */
public class IMChatVoiceAdapter extends IMBaseChatAdapter implements MediaPlayer.OnErrorListener {
    /**
     * Points at the holder of the row rendered last; setHolderValue writes through it, so getView
     * assigns it before calling setHolderValue.
     */
    private ViewHolder viewHolder;
    private MediaPlayer mMediaPlayer;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Baseline proximity reading, taken from the first sensor event this adapter receives.
     */
    private float mDistance;//距离
    /**
     * Cleared after the first sensor event and never set back, so the baseline survives across
     * playbacks.
     */
    private boolean isFirst = true;
    /**
     * Taken from the hosting activity's layout, not from a row, and shown while the phone is held
     * close during playback.
     */
    private LinearLayout mCover;
    private AudioManager audioManager;
    /**
     * Non-null while a bubble animation is running; its TextView identifies which row is currently
     * playing.
     */
    private ChangeImage mChangeVoiceImage;
    private UserEntity userEntity;


    public IMChatVoiceAdapter(Activity context, UserEntity userEntity) {
        super(context);
        this.userEntity = userEntity;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null on a device without a proximity sensor.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        mCover = (LinearLayout) context.findViewById(R.id.chat_activity_cover);

    }

    @Override
    protected void performClickContent(EMMessage entity) {

    }

    @Override
    protected void performClickFailure(EMMessage entity) {
        // Resending is delegated to the shared control object from the base adapter.
        mControl.reSendImMessage(entity);
    }

    /**
     * Asks the hosting screen to refresh its current view, but only when the context is a
     * ChatActivity.
     */
    public void reSendImMessageCallBack() {
        if (mContext instanceof ChatActivity) {
            ChatActivity chatActivity = (ChatActivity) mContext;
            chatActivity.updateCurrentVuew();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage entity = getItem(position);
        entity.status();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.chat_item_voice, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setHolderValue(position, convertView, entity);
        //点击事件
        viewHolder.mContentLayout.setTag(viewHolder);
        viewHolder.mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder mViewHolder = (ViewHolder) v.getTag();
                mViewHolder.mUnread.setVisibility(View.GONE);
                entity.setUnread(false);
                IMVoiceEntity voiceEntity = (IMVoiceEntity) IMMessageParse.getInstance().parseMessage(entity);
                String amrString;
                // Prefers the local file and falls back to the remote URL when the local path is
                // empty; when both are null, the tap only clears the unread mark.
                if (IsNullOrEmpty.isEmpty(voiceEntity.getUrlLocal())) {
                    amrString = voiceEntity.getUrlRemote();
                } else {
                    amrString = voiceEntity.getUrlLocal();
                }
                if (amrString != null) {
                    // No animation is running yet, so this row's animation starts after 500 ms and
                    // playback begins below.
                    if (mChangeVoiceImage == null) {
                        mChangeVoiceImage = new ChangeImage(mViewHolder.mTvVoiceContent, entity, 1);
                        mViewHolder.mTvVoiceContent.postDelayed(mChangeVoiceImage, 500);
                    } else {
                        // A second tap on the bubble that is playing acts as stop: it halts the
                        // animation, the audio and the sensor, then returns without replaying.
                        if (mChangeVoiceImage.getView().equals(mViewHolder.mTvVoiceContent)) {
                            mChangeVoiceImage.stop();
                            mMediaPlayer.stop();
                            unregisterMySensorListener();
                            mChangeVoiceImage = null;
                            return;
                        } else {
                            // Another row was playing, so its bubble is reset and animation moves
                            // to this row; playMusic then stops the old audio.
                            mChangeVoiceImage.stop();
                            mChangeVoiceImage = new ChangeImage(mViewHolder.mTvVoiceContent, entity, 1);
                            mViewHolder.mTvVoiceContent.postDelayed(mChangeVoiceImage, 500);
                        }
                    }
                    playMusic(amrString);
                }

            }
        });
        return convertView;
    }

    private void setHolderValue(int position, View convertView, EMMessage entity) {
        IMVoiceEntity voiceEntity = (IMVoiceEntity) IMMessageParse.getInstance().parseMessage(entity);
        // Bubble width is 40 px per second of audio, capped at 300 px; for example 5 s gives 200
        // and 10 s gives 400, capped to 300.
        int width = voiceEntity.getLength() * 40 <= 300 ? voiceEntity.getLength() * 40 : 300;
        viewHolder.mTvVoiceContent.setWidth(width);
        // Received messages put the speaker icon on the left and show the left time label; sent
        // ones use the right icon and the right label.
        if (entity.direct() == EMMessage.Direct.RECEIVE) {
            viewHolder.mTvVoiceContent.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eall_message_from4, 0, 0, 0);
            // A zero length leaves both time labels as the row already had them.
            if (voiceEntity.getLength() != 0) {
                viewHolder.mTvTime.setVisibility(View.VISIBLE);
                viewHolder.mTvTimeMe.setVisibility(View.GONE);
                viewHolder.mTvTime.setText(voiceEntity.getLength() + "\"");
            }
        } else {
            viewHolder.mTvVoiceContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eall_message_to4, 0);
            if (voiceEntity.getLength() != 0) {
                viewHolder.mTvTimeMe.setVisibility(View.VISIBLE);
                viewHolder.mTvTime.setVisibility(View.GONE);
                viewHolder.mTvTimeMe.setText(voiceEntity.getLength() + "\"");
            }
        }

        //小红点
        LogUtils.d("im_chat", "entity.isUnread() voice status = " + entity.isUnread());
        // The red dot follows the SDK unread flag, which the click handler clears on first tap.
        if (entity.isUnread()) {
            viewHolder.mUnread.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mUnread.setVisibility(View.GONE);
        }

        // mFailure and mPbSend come from BaseViewHolder.
        if (entity.status() == EMMessage.Status.FAIL) {
            viewHolder.mFailure.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mFailure.setVisibility(View.GONE);
        }

        if (entity.status() == EMMessage.Status.INPROGRESS) {
            viewHolder.mPbSend.setVisibility(View.GONE);
        } else {
            //非发送中状态进度条都不显示
            viewHolder.mPbSend.setVisibility(View.GONE);
        }
        viewHolder.tvAddUserHint.setVisibility(View.GONE);
        dealWithConvertView(position, entity, convertView);
    }

    private void playMusic(String filePath) {
        try {
            // The player is created on first use and reused afterwards, with this adapter as its
            // error listener.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnErrorListener(this);
            }
            // A playing clip is stopped and its sensor listener dropped before the player is
            // reused.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                unregisterMySensorListener();
            }
            // reset returns the player to the idle state, which setDataSource requires.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(filePath);
            // Playback and proximity tracking start only once preparation has finished; the
            // completion listener then restores normal audio mode, hides the cover and ends the
            // animation.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mSensorManager.registerListener(sensorlistener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            audioManager.setMode(AudioManager.MODE_NORMAL);
                            mCover.setVisibility(View.GONE);
                            unregisterMySensorListener();
                            if (mChangeVoiceImage != null) {
                                mChangeVoiceImage.stop();
                                mChangeVoiceImage = null;
                            }
                        }
                    });

                }
            });
            // Prepares in the background and reports back through the OnPreparedListener above.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mChangeVoiceImage != null) {
                mChangeVoiceImage.stop();
                mChangeVoiceImage = null;
            }
        }
    }

    /**
     * Called from the stop, replay and completion paths, and by the main chat adapter.
     */
    public void unregisterMySensorListener() {
        if (mSensorManager != null && sensorlistener != null) {
            mSensorManager.unregisterListener(sensorlistener);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mMediaPlayer.reset();
        if (mChangeVoiceImage != null) {
            mChangeVoiceImage.stop();
            mChangeVoiceImage = null;
        }
        return false;
    }

    /**
     * Fields are filled by ButterKnife.bind through the matching binder, and the base class
     * supplies the failure and progress views.
     */
    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_time_me)
        TextView mTvTimeMe;
        @Bind(R.id.tv_voice_content)
        TextView mTvVoiceContent;
        @Bind(R.id.content_layout)
        LinearLayout mContentLayout;
        @Bind(R.id.unread)
        ImageView mUnread;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.tv_add_user_hint)
        TextView tvAddUserHint;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 距离感应器
    private SensorEventListener sensorlistener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            float distance = event.values[0];
            if (isFirst) {
                mDistance = distance;
                isFirst = false;
            }
            // Example: a baseline of 5.0 and a reading of 0.0 counts as near, so a tip is shown,
            // audio is routed to the earpiece through in-call mode, and the screen is covered.
            if (distance < mDistance) { // 靠近感应器
                TipTool.onCreateTip(mContext, mContext.getString(R.string.tip_open_receiver_mode));
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                mCover.setVisibility(View.VISIBLE);
            } else {// 正常情况
                // At or above the baseline, normal speaker mode returns and the cover is hidden.
                audioManager.setMode(AudioManager.MODE_NORMAL);
                mCover.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Animates a voice bubble by swapping its speaker icon on a loop until stop is called.
     */
    private final class ChangeImage implements Runnable {
        private TextView tv;
        private int currentImg;
        private EMMessage msg;

        ChangeImage(TextView tv, EMMessage msg, int currentImg) {
            this.tv = tv;
            this.currentImg = currentImg;
            this.msg = msg;
        }

        public TextView getView() {
            return tv;
        }

        /**
         * Picks the next of four frames by name from currentImg++ % 4 + 1; starting from 1 the
         * frames run 2, 3, 4, 1, and so on.
         */
        @Override
        public void run() {
            if (msg.direct() == EMMessage.Direct.RECEIVE) {
                tv.setCompoundDrawablesWithIntrinsicBounds(KFResUtil.getResofR(mContext).getDrawable("eall_message_from" + (currentImg++ % 4 + 1)), 0, 0, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, KFResUtil.getResofR(mContext).getDrawable("eall_message_to" + (currentImg++ % 4 + 1)), 0);
            }
            // Reposts itself every 300 ms, which keeps the loop running until stop removes it.
            tv.postDelayed(this, 300);

        }

        /**
         * Removes any pending frame and restores the resting fourth frame on the side that matches
         * the message direction.
         */
        public void stop() {
            tv.removeCallbacks(this);
            if (msg.direct() == EMMessage.Direct.RECEIVE) {
                tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.eall_message_from4, 0, 0, 0);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eall_message_to4, 0);
            }
        }
    }
}
