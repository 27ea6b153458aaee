/*
 * Performs blocking GET requests with HttpURLConnection and shows simple alert dialogs on the main
 * thread.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求与错误提示
 */
public class NetTool {

    /**
     * GET 请求，返回响应体的流（由调用者读完并关闭）；出错或状态码不是 200 时返回 null。
     */
    public static InputStream DoGet(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // Connect and read timeouts are both 15 s.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Only this path disconnects. On success the returned stream still belongs to the
                // open connection.
                connection.disconnect();
                return null;
            }
            return connection.getInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showExceptionDialog(Context context, String message) {
        // The two-argument form uses "提示" as the title.
        showExceptionDialog(context, message, "提示");
    }

    /**
     * 显示带"确定"按钮的提示框。可以在工作线程调用，对话框总在主线程显示；
     * 界面已经关闭时不显示。
     */
    public static void showExceptionDialog(final Context context, final String message, final String title) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The finishing check runs when the posted task executes, not when it is posted,
                // so an activity closed in between gets no dialog.
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                // A null listener on the positive button still closes the dialog when the button
                // is tapped.
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", null)
                        .show();
            }
        });
    }
}
