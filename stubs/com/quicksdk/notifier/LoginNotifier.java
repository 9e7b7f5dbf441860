// Stand-in for the channel SDK's notifier (the SDK itself cannot be had here).
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String message, String code);

	void onCancel();
}
