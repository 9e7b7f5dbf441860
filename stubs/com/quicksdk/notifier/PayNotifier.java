// Stand-in for the channel SDK's notifier (the SDK itself cannot be had here).
package com.quicksdk.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

	void onFailed(String cpOrderID, String message, String code);

	void onCancel(String cpOrderID);
}
