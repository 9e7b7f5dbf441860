/*
 * Downloads an APK from a URL into the app's files directory on a worker thread, shows
 * whole-percent progress in a ProgressBar and TextView, then starts the system installer on the
 * file. View updates and the install intent are posted through a Handler on the main looper,
 * because the download runs off the UI thread. A failure is printed and leaves the views at their
 * last progress.
 */
package com.yueyugam.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

	private Context mContext;
	private String apkUrl;
	private ProgressBar mProgress;
	private TextView mText;
	/**
	 * Bound to the main looper so that posts from the download thread run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String apkUrl, ProgressBar progress,
			TextView text) {
		this.mContext = context;
		this.apkUrl = apkUrl;
		this.mProgress = progress;
		this.mText = text;
	}

	// 子线程下载APK，完成后安装
	public void downloadApk() {
		new Thread() {
			public void run() {
				try {
					final File apkFile = new File(mContext.getFilesDir(),
							"update.apk");
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl)
							.openConnection();
					// Gives -1 when the server sends no length; progress then stays 0 until the
					// final 100.
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buf = new byte[4096];
					int count = 0;
					int shown = 0;
					int len;
					while ((len = in.read(buf)) != -1) {
						out.write(buf, 0, len);
						count += len;
						// The long multiply keeps count*100 from overflowing int on large files;
						// e.g. 4096 of 10000 bytes gives 409600/10000 = 40.
						int progress = length > 0 ? (int) (count * 100L / length) : 0;
						// Posts only when the whole percent changes, so the UI gets at most about
						// 100 updates whatever the file size.
						if (progress != shown) {
							shown = progress;
							showProgress(progress);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					// Forces 100 even when the length was unknown and the loop only ever showed 0.
					showProgress(100);
					mHandler.post(new Runnable() {
						public void run() {
							installApk(apkFile);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void showProgress(final int progress) {
		mHandler.post(new Runnable() {
			public void run() {
				mProgress.setProgress(progress);
				mText.setText("正在下载.." + progress + "%");
			}
		});
	}

	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		// NEW_TASK is required when mContext is not an Activity, and startActivity throws without
		// it in that case.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
