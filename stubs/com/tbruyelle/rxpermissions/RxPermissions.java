// Replacement for com.tbruyelle.rxpermissions.RxPermissions, as ChatActivity, MyListActivity and
// PhoneAlertDialogInterface call it: new RxPermissions(activity).request(permissions...) gives an rx
// Observable<Boolean> that, once subscribed, emits whether the activity holds all the permissions. Missing
// ones are asked for with ActivityCompat.requestPermissions; the answer is read when the activity comes
// back to the front after the system's permission dialog (its next onResume).
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity mActivity;

    public RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                List<String> missing = missing(permissions);
                if (missing.isEmpty()) {
                    emit(subscriber, true);
                    return;
                }
                final Application app = mActivity.getApplication();
                // Unlike the library, which receives the system's permission result callback
                // itself, this stub never sees that callback: it rechecks the permissions when
                // this activity next resumes, and if the activity is destroyed first the
                // subscriber completes without getting any value.
                app.registerActivityLifecycleCallbacks(new LifecycleAdapter() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        if (activity == mActivity) {
                            app.unregisterActivityLifecycleCallbacks(this);
                            emit(subscriber, missing(permissions).isEmpty());
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        if (activity == mActivity) {
                            app.unregisterActivityLifecycleCallbacks(this);
                            subscriber.onCompleted();
                        }
                    }
                });
                ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[missing.size()]), REQUEST_CODE);
            }
        });
    }

    private List<String> missing(String... permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }

    private abstract static class LifecycleAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
