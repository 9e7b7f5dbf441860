// Stand-in for the channel SDK's notifier (the SDK itself cannot be had here).
package com.quicksdk.notifier;

public interface InitNotifier {
	void onSuccess();

	void onFailed(String message, String code);
}
