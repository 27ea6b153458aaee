/*
 * Keeps a recording flag, shared across the process and written by ChowRecorder, and for each
 * start command shows or removes an ongoing notification. Each command is handled at once and then
 * the service stops itself, so a posted notification stays after the service ends.
 */
package com.dalmevio.rentagent.ui.im.util.soundrecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dalmevio.rentagent.R;

/**
 * 录音状态服务：录音在 ChowRecorder 里进行，这里记下是否在录音；
 * 聊天页退到后台时（action_type 3）显示“正在录音”的通知，回到前台时（action_type 4）去掉它。
 */
public class ChowRecorderService extends Service {

    public static final int ACTION_SHOW_NOTIFICATION = 3;
    public static final int ACTION_HIDE_NOTIFICATION = 4;
    private static final int NOTIFICATION_ID = 62343234;
    private static final String CHANNEL_ID = "recorder";

    /**
     * Static, so it is shared across the process and can be read without a running service.
     */
    private static boolean sRecording = false;

    public static boolean isRecording() {
        return sRecording;
    }

    static void setRecording(boolean recording) {
        sRecording = recording;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives action 0, which falls through to the cancel branch.
        int action = intent != null ? intent.getIntExtra("action_type", 0) : 0;
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification is shown only while recording. Any other action, or a show request
        // after recording has ended, removes it.
        if (action == ACTION_SHOW_NOTIFICATION && sRecording) {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                // Android 8 and later need a channel before posting; creating one that already
                // exists does not add a duplicate.
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.im_recording_notification), NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(this, CHANNEL_ID);
            } else {
                builder = new Notification.Builder(this);
            }
            builder.setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.im_recording_notification))
                    .setOngoing(true);
            nm.notify(NOTIFICATION_ID, builder.build());
        } else {
            nm.cancel(NOTIFICATION_ID);
        }
        // stopSelf(startId) stops the service only if no newer command has arrived.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
