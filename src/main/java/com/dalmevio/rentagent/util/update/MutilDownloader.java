/*
 * A started service that downloads each requested URL to a file on its own thread, with one
 * progress notification per request. onStartCommand counts the download in mRunning and starts a
 * thread. That thread runs download, decrements the count and calls stopIfIdle, so the service
 * stops only after the last running download ends. download streams the HTTP body to outpath and
 * raises the notification's percentage as bytes arrive. At the end it swaps in a finished or
 * failed notification and, on success, also fires the caller's PendingIntent. Every notification
 * is built in notify, which uses the channel-aware builder on API 26 and above.
 */
package com.dalmevio.rentagent.util.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载服务（由 Updater 启动）。Intent 的 data 为下载地址，extras："icon" 通知图标，"title" 通知标题，
 * "outpath" 保存路径，"pendingIntent" 下载完成后发送（打开安装界面）。
 * 每个请求在自己的线程中下载并显示进度通知，全部结束后服务自行停止。
 */
public class MutilDownloader extends Service {

    private static final String CHANNEL_ID = "download";

    private NotificationManager mNotificationManager;
    /**
     * Number of downloads still running; it is read and changed only while holding this service's
     * monitor, the same lock stopIfIdle takes.
     */
    private int mRunning = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; low importance keeps the frequent progress
        // updates silent.
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        // A null intent, or one without a URL, starts nothing but still lets an idle service stop.
        if (intent == null || intent.getData() == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        synchronized (this) {
            // Counting before the thread starts means a download finishing in parallel cannot see
            // zero and stop the service while this one is pending.
            mRunning++;
        }
        new Thread() {
            @Override
            public void run() {
                // startId doubles as the notification id, so each request keeps its own
                // notification and every update replaces the previous one.
                download(intent, startId);
                synchronized (MutilDownloader.this) {
                    mRunning--;
                }
                stopIfIdle();
            }
        }.start();
        return START_NOT_STICKY;
    }

    private synchronized void stopIfIdle() {
        if (mRunning == 0) {
            stopSelf();
        }
    }

    private void download(Intent intent, int notifyId) {
        // Without an "icon" extra, the system download icon is used.
        int icon = intent.getIntExtra("icon", android.R.drawable.stat_sys_download);
        String title = intent.getStringExtra("title");
        String outpath = intent.getStringExtra("outpath");
        PendingIntent pendingIntent = intent.getParcelableExtra("pendingIntent");

        notify(notifyId, icon, title, "正在下载...", 0, true, null);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(intent.getData().toString()).openConnection();
            // A connect slower than 15 s or a read stalled for 30 s throws and ends in the failure
            // notification.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200 is thrown, so the catch block posts the failure
            // notification.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            // getContentLength returns -1 when the length is unknown, and then percent stays 0 for
            // the whole download.
            long total = connection.getContentLength();
            File outFile = new File(outpath);
            if (outFile.getParentFile() != null) {
                outFile.getParentFile().mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(outFile);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // The multiply happens in long before the divide: 24576 of 1000000 bytes gives
                    // 2457600 / 1000000 = 2.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Posting only when the whole percent rises keeps updates to about 100,
                    // instead of one per 8 KB read.
                    if (percent > lastPercent) {
                        lastPercent = percent;
                        notify(notifyId, icon, title, percent + "%", percent, true, null);
                    }
                }
            } finally {
                // Both streams close even when a read or write throws, and the output file is
                // closed first.
                out.close();
                in.close();
            }
            // 下载完毕后变换通知形式：点击通知打开 pendingIntent
            notify(notifyId, icon, title, "下载完成", 100, false, pendingIntent);
            if (pendingIntent != null) {
                // The intent is also fired right away. If it was cancelled, send throws, and the
                // catch replaces the completion notification with the failure one.
                pendingIntent.send();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notify(notifyId, icon, title, "下载失败", 0, false, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notify(int id, int icon, String title, String text, int progress, boolean ongoing,
                        PendingIntent contentIntent) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        // Finished notifications are dismissed when tapped, while the ongoing progress one cannot
        // be swiped away.
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing);
        if (ongoing) {
            // Only progress notifications get a bar; finished and failed ones show text alone.
            builder.setProgress(100, progress, false);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        mNotificationManager.notify(id, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
