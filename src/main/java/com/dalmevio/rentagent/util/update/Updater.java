/*
 * Builds Runnable tasks that start the MutilDownloader service to fetch an APK from a URL into the
 * app cache. Running a task passes the service the URL, icon, title, output path and a
 * PendingIntent that views that cached file as a package archive, then shows a toast.
 */
package com.dalmevio.rentagent.util.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.util.app.ServiceUtil;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Updater {
	private Context context;
	private List<String> downloaderUrls;

	public Updater(Context ctxt) {
		context = ctxt;
		downloaderUrls = new ArrayList<String>();
	}

	public UpdaterPopupLauncher getUpdaterPopup(String url, String version) {
		downloaderUrls.add(version);
		UpdaterPopupLauncher popLauncher = new UpdaterPopupLauncher(context,
				url, version);
		return popLauncher;
	}

	public void remove(String url) {
		downloaderUrls.remove(url);
	}

	public class UpdaterPopupLauncher implements Runnable {
		private Context context;
		private String appurl;
		private String version;

		public UpdaterPopupLauncher(Context ctxt, String url, String vision) {
			context = ctxt;
			appurl = url;
			version = vision;
		}

		private File getCachedFile() {
			// getName() keeps only the last path segment, so version "2.1" gives
			// "DalmevioApp_latest_trunk2.1.apk".
			String fileName = new File("DalmevioApp_latest_trunk" + version
					+ ".apk").getName();
			return new File(context.getCacheDir(), fileName);
		}

		public void run() {
			Intent it = new Intent();
			it.setData(Uri.parse(appurl));

			it.setClass(context, MutilDownloader.class);
			it.putExtra("icon", R.drawable.ic_launcher);
			it.putExtra("title", "美丽屋经纪人 v" + version);
			it.putExtra("outpath", getCachedFile().getAbsolutePath());

			// 下载完毕后变换通知形式
			Intent mIntent = new Intent();
			// NEW_TASK lets the view be launched from a non-Activity context, and the read grant
			// lets the receiving installer open the content URI.
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mIntent.setAction(android.content.Intent.ACTION_VIEW);
			// The authority must match a FileProvider declared for packageName + ".fileprovider"
			// whose paths cover the cache directory, or getUriForFile throws
			// IllegalArgumentException.
			mIntent.setDataAndType(FileProvider.getUriForFile(context,
					context.getPackageName() + ".fileprovider", getCachedFile()),
					"application/vnd.android.package-archive");

			// With request code 0 and FLAG_UPDATE_CURRENT, a later run reuses this PendingIntent
			// and replaces its data instead of adding another.
			PendingIntent pi = PendingIntent.getActivity(context, 0, mIntent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			it.putExtra("pendingIntent", pi);

			context.startService(ServiceUtil.createExplicitFromImplicitIntent(context,
					it));
			TipTool.onCreateToastDialog(context, "美丽屋经纪人 v" + version + ",正在下载...");
		}
	}
}
