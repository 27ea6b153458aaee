/*
 * Static helpers for two kinds of toast: a plain text toast placed by a gravity value, and a
 * centered tip that pairs a right or wrong icon with an optional message. Each is shown only if
 * the top running task's base activity comes from this app's package; otherwise the call does
 * nothing visible. All methods share one static toast field holding the latest toast, which lets a
 * text toast cancel the one before it. Text over 15 characters is shown for the long duration.
 */
package com.dalmevio.rentagent.util.views;

import android.app.ActivityManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.rentagent.R;

import java.util.List;

/**
 * Toast提示<br/>
 * 可调用方法{@link #onCreateToastDialog(Context, String)}和
 * {@link #onCreateToastDialog(Context, String, int)}
 */
public class TipTool {

    /**
     * Latest toast created by any of the methods, overwritten each time one is shown.
     */
    private static Toast mToast;

    /**
     *  创建一个居中，默认方式的Toast
     */
    public static void onCreateToastDialog (Context context, String msg) {
        onCreateToastDialog(context, msg, Gravity.CENTER);
    }

    /**
     *  创建一个样式居中方式是默认样式的Toast
     */
    public static void onCreateToastDialog (Context context, String msg, int gravity) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asking for a single task returns only the top one, whose base activity decides whether
        // to show anything.
        List<ActivityManager.RunningTaskInfo> info = am
                .getRunningTasks(1);
        if (info != null && info.get(0) != null) {
            if (context.getPackageName().equals(
                    info.get(0).baseActivity.getPackageName())) {
                if (mToast != null) {
                    mToast.cancel();
                }
                // 如果信息大于15字数 长时间显示
                int showTime = Toast.LENGTH_SHORT;
                // For example, a 20-character message gets LENGTH_LONG and a 10-character one
                // keeps LENGTH_SHORT.
                if (msg.length() > 15) {
                    showTime = Toast.LENGTH_LONG;
                }
                mToast = Toast.makeText(context, msg, showTime);
                // Only Gravity.CENTER is handled; other gravity values keep the default toast
                // position.
                switch (gravity) {
                    case Gravity.CENTER:
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        break;
                }
                mToast.show();
            }
        }
    }

    /**
     *  调用此方法，生成一个默认的成功Toast
     */
    public static void onCreateTip (Context context) {
        onCreateTip(context, null, Status.RIGHT);
    }

    /**
     *  调用此方法，生成自定义信息的成功Toast
     */
    public static void onCreateTip (Context context, String message) {
        onCreateTip(context, message, Status.RIGHT);
    }

    /**
     *  调用此方法，生成一个默认的状态Toast
     */
    public static void onCreateTip (Context context, Status status) {
        onCreateTip(context, null, status);
    }

    /**
     *  调用此方法，生成一个默认信息的状态Toast
     */
    public static void onCreateTip (Context context, String message, Status status) {
        // A context and a status must both be given.
        if (context == null || status == null) {
            throw new IllegalArgumentException("Context can't be null.");
        }
        View layout;
        TextView tvMsg;
        LayoutInflater inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.toast_tips, null);
        ImageView image = (ImageView) layout.findViewById(R.id.toast_tips_image);
        tvMsg = (TextView) layout.findViewById(R.id.toast_tips_message);
        // WRONG selects the no icon; every other status selects yes. Both icons come from drawable
        // resources.
        if(status == Status.WRONG){
            image.setImageResource(R.drawable.no);
        } else {
            image.setImageResource(R.drawable.yes);
        }
        // A null or empty message hides the text view, so the tip shows only its icon.
        if (message == null || "".equals(message)) {
            // 没有信息时不显示文字
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(message);
            tvMsg.setVisibility(View.VISIBLE);
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        if (info != null && info.get(0) != null) {
            if (context.getPackageName().equals(
                    info.get(0).baseActivity.getPackageName())) {
                // A toast is constructed directly so the inflated custom layout can be attached
                // with setView.
                mToast = new Toast(context);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                // The null and empty checks come before length(), so a missing message keeps the
                // short duration.
                if (message != null && !"".equals(message) && message.length() > 15){
                    mToast.setDuration(Toast.LENGTH_LONG);
                }else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }
                mToast.setView(layout);
                mToast.show();
            }
        }
    }

    /**
     * 标识状态，两种，对错
     */
    public static enum Status {
        /** 正确的 */
        RIGHT,
        /** 错误的 */
        WRONG,
    }
}
