package com.dalmevio.rentagent.util.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class ViewVisibilityTool {

    /**
     * 设置UI的显示状态（只设置显示和隐藏）
     *
     * @param canSee view显示状态
     * @param view   可变view集合
     */
    public static void setVisible(int canSee, View... view) {
        // Null entries are skipped and logged, so callers may pass views that were never found.
        for (View v : view) {
            if (v != null) {
                v.setVisibility(canSee);
            } else {
                Log.d("NULL-View", "aaa");
            }
        }
    }

    /**
     * @param view           设置文字的view
     * @param text           文字
     * @param onViewIsShow   回调监听
     */
    public static void setViewTextAndCtrlIsShow(TextView view, String text, OnViewIsShow onViewIsShow){
        //得到是否显示
        view.setVisibility(onViewIsShow.isShow() ? View.VISIBLE : View.GONE);
        view.setText(text);
    }

    /**
     * @param context        如果需要占位符的时候
     * @param view           设置文字的view
     * @param resId          文字
     * @param onViewIsShow   回调监听
     * @param args           占位符的参数
     */
    public static void setViewTextAndCtrlIsShow(Context context, TextView view, int resId, OnViewIsShow onViewIsShow, Object... args){
        //得到是否显示
        view.setVisibility(onViewIsShow.isShow() ? View.VISIBLE : View.GONE);
        view.setText(context.getString(resId, args));
    }

    /**
     * 监听view是否显示回调
     */
    public interface OnViewIsShow{
        boolean isShow();
    }
}
