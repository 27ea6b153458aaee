/*
 * Downloads an update package from one URL into the app's cache directory while a horizontal
 * progress dialog shows, then hands the file to the system installer. showDownloadDialog creates
 * the dialog and starts a worker thread. The worker's download reads that dialog both to report
 * percent and as its cancel flag. It then returns to the UI thread to dismiss the dialog and
 * either show a failure dialog or start the install screen.
 */
package com.dalmevio.rentagent.util.mse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用更新（服务端 "update" 动作）：showDownloadDialog 显示下载进度框，下载安装包到缓存目录，
 * 完成后打开安装界面。
 */
public class UpdateManager {

    private Activity mContext;
    private boolean isForce;
    private String mUrl;
    /**
     * Created by showDownloadDialog before the worker starts; download relies on it being set,
     * since it checks isShowing on every read.
     */
    private ProgressDialog mDialog;

    /**
     * @param isForce 为 true 时下载框不能取消
     */
    public UpdateManager(Activity context, boolean isForce, String url) {
        mContext = context;
        this.isForce = isForce;
        mUrl = url;
    }

    public void showDownloadDialog() {
        mDialog = new ProgressDialog(mContext);
        mDialog.setTitle("正在下载");
        mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mDialog.setMax(100);
        // A forced update cannot be dismissed with back; touching outside never dismisses it
        // either way.
        mDialog.setCancelable(!isForce);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
        new Thread() {
            @Override
            public void run() {
                final File apk = download();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        if (apk == null) {
                            NetTool.showExceptionDialog(mContext, "下载失败");
                            return;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The grant flag gives the install screen read access to the content URI.
                        // The authority is the package name plus ".fileprovider", and
                        // getUriForFile throws if no provider with that authority shares the cache
                        // file.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apk),
                                "application/vnd.android.package-archive");
                        mContext.startActivity(intent);
                    }
                });
            }
        }.start();
    }

    /**
     * 返回下载好的文件；失败或下载框被取消时返回 null
     */
    private File download() {
        // The same name is used on every run, so a new download overwrites the previous package.
        File apk = new File(mContext.getCacheDir(), "update.apk");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // -1 when the server sends no length; progress then stays at 0 while the file still
            // downloads.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    // Cancelling closes the dialog, so a closed dialog ends the download; the
                    // finally block below still closes both streams.
                    if (!mDialog.isShowing()) {
                        return null;
                    }
                    out.write(buffer, 0, count);
                    done += count;
                    if (total > 0) {
                        // Percent done, computed in long so done * 100 cannot overflow: 4096 of
                        // 8192 bytes gives 50.
                        mDialog.setProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return apk;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
