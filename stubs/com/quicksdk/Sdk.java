// Stand-in for the channel SDK's lifecycle: init and exit answer at once, the rest does nothing.
// Init succeeds unless a test's own call sets it to fail.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {
	private static final Sdk instance = new Sdk();
	private boolean initFails;

	public static Sdk getInstance() {
		return instance;
	}

	// For a test's own call only.
	public void setInitFails(boolean initFails) {
		this.initFails = initFails;
	}

	public void init(Activity activity, String productCode, String productKey) {
		if (initFails) {
			QuickSDK.getInstance().initNotifier.onFailed("init failed", "-1");
		} else {
			QuickSDK.getInstance().initNotifier.onSuccess();
		}
	}

	public void exit(Activity activity) {
		QuickSDK.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent intent) {
	}
}
