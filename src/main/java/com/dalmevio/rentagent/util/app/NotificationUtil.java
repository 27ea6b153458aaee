/*
 * Builds and posts local notifications through the system NotificationManager. sendNotification
 * makes an alerting, auto-cancelling notification titled with the app label that opens the app's
 * launch activity; send makes a persistent, vibrating notification that opens a given activity
 * class. Both use notifyID as the PendingIntent request code, but they post under different
 * notification IDs, so one never replaces the other.
 */
package com.dalmevio.rentagent.util.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dalmevio.rentagent.R;

/**
 * Notification 工具
 */
public class NotificationUtil {

    /**
     * Notification ID for sendNotification and request code for both PendingIntents; posting again
     * under the same ID replaces the shown notification instead of adding a second one.
     */
    protected static int notifyID = 0x155;
    protected static int foregroundNotifyID = 0x165;

    public static void sendNotification(Context mContext, String notifyText,
                                        boolean keepForeground) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            PackageManager pm = mContext.getPackageManager();
            // Any exception thrown while building, this cast included, lands in the catch below,
            // and then nothing is posted.
            String name = (String) pm.getApplicationLabel(mContext.getApplicationInfo());
            String contentTitle = name;
            String packageNames = mContext.getApplicationInfo().packageName;
            Uri defaultSoundUrlUri = RingtoneManager
                    .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                    mContext)
                    .setSmallIcon(mContext.getApplicationInfo().icon)
                    .setSound(defaultSoundUrlUri)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);
            // Targets the app's own launcher entry, so a tap opens the app the way the home screen
            // icon does.
            Intent msgIntent = pm.getLaunchIntentForPackage(packageNames);
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                    NotificationUtil.notifyID, msgIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // 设置通知的等级
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            // 设置是否在锁屏界面显示消息
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            // 设置消息的标题
            mBuilder.setContentTitle(contentTitle);
            // 设置消息的图标
            mBuilder.setSmallIcon(R.drawable.ic_launcher);
            mBuilder.setTicker(notifyText);
            // 设置消息内容
            mBuilder.setContentText(notifyText);
            // 设置PendingIntent
            mBuilder.setContentIntent(pendingIntent);
            // Below API 23 the tap PendingIntent is also attached as a full-screen intent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mBuilder.setFullScreenIntent(pendingIntent, true);
            }
            // Because the ID is fixed, each call replaces the previous notification, and this
            // makes every replacement play the sound again.
            mBuilder.setOnlyAlertOnce(false);
            // Only the default light pattern comes from the system; the sound comes from setSound
            // above.
            mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
            Notification notification = mBuilder.build();
            // With keepForeground true the notification is built but not posted here.
            if (!keepForeground) {
                mNotificationManager.notify(NotificationUtil.notifyID, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * push消息
     */
    public static void send(String message, Context context, Class className) {
        PackageManager pm = context.getPackageManager();
        String name = (String) pm.getApplicationLabel(context.getApplicationInfo());
        android.support.v7.app.NotificationCompat.Builder mBuilder = new android.support.v7.app.NotificationCompat.Builder(
                context);
        // With CLEAR_TOP, if the target activity is already in the task, the activities above it
        // are closed.
        Intent intent = new Intent(context, className);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                NotificationUtil.notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);// 执行intent
        mBuilder.setContentTitle(name);// 标题
        mBuilder.setContentText(message); // 内容
        mBuilder.setSmallIcon(R.drawable.ic_launcher);// icon
        mBuilder.setTicker(message);
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setFullScreenIntent(pendingIntent, true);
            mBuilder.setCategory("msg");
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);
        // Vibration timing in milliseconds: wait 0, vibrate 100, pause 500, vibrate 100.
        long[] pattern = {0, 100, 500, 100};
        mBuilder.setVibrate(pattern);
        Uri defaultSoundUrl = null;
        defaultSoundUrl = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUrl);
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = mBuilder.build();
        // The assignment replaces every flag the builder set with these two, so the notification
        // stays ongoing and survives clear-all.
        notification.flags = Notification.FLAG_ONGOING_EVENT
                | Notification.FLAG_NO_CLEAR;
        // Posted under ID 1, so each call replaces the previous push, and it stays until code
        // cancels ID 1.
        mNotificationManager.notify(1, notification);
    }

}
