/*
 * Notification listener service that only runs the superclass onCreate. Posted and removed
 * notifications arrive but are ignored.
 */
package com.dalmevio.rentagent.kernel.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * NotificationListenerService exists from API 18, which this annotation marks.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CheckNotificationListener extends NotificationListenerService {


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }


}
