/*
 * Sends a form-encoded POST on a new thread and hands the UTF-8 response body to a callback on
 * that same thread, not the UI thread. doPostAsyn wraps the blocking doPost. Any exception,
 * including a timeout or an error status that HttpURLConnection raises from getInputStream, is
 * printed and the callback is not called.
 */
package com.yueyugam.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	public interface CallBack {
		void onRequestComplete(String result);
	}

	// 异步POST请求，结果在子线程中回调
	public static void doPostAsyn(final String urlStr, final String params,
			final CallBack callBack) {
		new Thread() {
			public void run() {
				try {
					callBack.onRequestComplete(doPost(urlStr, params));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	private static String doPost(String urlStr, String params) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlStr)
				.openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Connect and read each give up after 5 seconds, so a stalled server makes doPost
			// throw rather than hold the thread.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				body.write(buf, 0, len);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs whether writing or reading succeeded or threw, so the connection is released on
			// every path.
			conn.disconnect();
		}
	}
}
