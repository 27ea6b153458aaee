/*
 * Static helpers that show toasts: either a plain text toast, or a centered tip with a right or
 * wrong icon and an optional message. Both kinds are shown only when the base activity of the top
 * running task belongs to this app's package; otherwise nothing appears. The last toast built is
 * kept in one static field shared by all methods, so a text toast can cancel whichever toast was
 * shown before it. Messages longer than 15 characters get the long display time.
 */
package com.dalmevio.rentagent.util.view;

import android.app.ActivityManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmevio.rentagent.kernal.R;

import java.util.List;

/**
 * Toast提示<br/>
 * 可调用方法{@link #onCreateToastDialog(Context, String)}和
 * {@link #onCreateToastDialog(Context, String, int)}
 */
public class TipTool {

    /**
     * Most recent toast made by any method; it is replaced on every show.
     */
    private static Toast mToast;

    /** 创建一个居中，默认方式的Toast */
    public static void onCreateToastDialog(Context context, String msg) {
        onCreateToastDialog(context, msg, Gravity.CENTER);
    }

    /** 创建一个样式居中方式是默认样式的Toast */
    public static void onCreateToastDialog(Context context, String msg, int gravity) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only one task is requested, the one on top, and its base activity's package is compared
        // with the caller's.
        List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
        if (info != null && info.get(0) != null) {
            if (context.getPackageName().equals(info.get(0).baseActivity.getPackageName())) {
                if (mToast != null) {
                    mToast.cancel();
                }
                // 如果信息大于15字数 长时间显示
                int showTime = Toast.LENGTH_SHORT;
                // A 16-character message shows with LENGTH_LONG, while one of exactly 15
                // characters stays LENGTH_SHORT.
                if (msg.length() > 15) {
                    showTime = Toast.LENGTH_LONG;
                }
                mToast = Toast.makeText(context, msg, showTime);
                // Only Gravity.CENTER changes the position; any other value leaves the toast at
                // the platform's default place.
                switch (gravity) {
                    case Gravity.CENTER:
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        break;
                }
                mToast.show();
            }
        }
    }

    /** 调用此方法，生成一个默认的成功Toast */
    public static void onCreateTip(Context context) {
        TipTool.onCreateTip(context, null, Status.RIGHT);
    }

    /** 调用此方法，生成自定义信息的成功Toast */
    public static void onCreateTip(Context context, String message) {
        TipTool.onCreateTip(context, message, Status.RIGHT);
    }

    /** 调用此方法，生成一个默认的状态Toast */
    public static void onCreateTip(Context context, Status status) {
        TipTool.onCreateTip(context, null, status);
    }

    /** 调用此方法，生成一个默认信息的状态Toast */
    public static void onCreateTip(Context context, String message, Status status) {
        // Both the context and the status are required.
        if (context == null || status == null) {
            throw new IllegalArgumentException("Context can't be null.");
        }
        View layout;
        TextView tvMsg;
        LayoutInflater inflater = LayoutInflater.from(context);
        layout = inflater.inflate(R.layout.toast_tips, null);
        ImageView image = (ImageView) layout.findViewById(R.id.toast_tips_image);
        tvMsg = (TextView) layout.findViewById(R.id.toast_tips_message);
        // Any status other than WRONG, including RIGHT, gets the yes icon.
        if (status == Status.WRONG) {
            image.setImageResource(R.mipmap.no);
        } else {
            image.setImageResource(R.mipmap.yes);
        }
        // Null and empty messages both hide the text, leaving only the icon.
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
            if (context.getPackageName().equals(info.get(0).baseActivity.getPackageName())) {
                // A toast with a custom view is built here instead of using makeText, so the
                // inflated icon-and-text layout can be set as its view.
                mToast = new Toast(context);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                if (message != null && !"".equals(message) && message.length() > 15) {
                    mToast.setDuration(Toast.LENGTH_LONG);
                } else {
                    mToast.setDuration(Toast.LENGTH_SHORT);
                }
                mToast.setView(layout);
                mToast.show();
            }
        }
    }

    /** 标识状态，两种，对错 */
    public enum Status {
        /** 正确的 */
        RIGHT,
        /** 错误的 */
        WRONG,
    }
}
