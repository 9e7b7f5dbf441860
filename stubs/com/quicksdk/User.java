// Stand-in for the channel SDK's sign-in: an account dialog, and the role data the game submits.
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User instance = new User();
	// What the channel received last.
	public GameRoleInfo roleInfo;
	public boolean isCreateRole;

	public static User getInstance() {
		return instance;
	}

	public void login(Activity activity) {
		final EditText account = new EditText(activity);
		account.setId(android.R.id.edit);
		new AlertDialog.Builder(activity).setTitle("登录").setView(account)
				.setCancelable(false)
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String uid = account.getText().toString().trim();
						if (uid.length() == 0) {
							QuickSDK.getInstance().loginNotifier.onFailed("empty account", "-1");
						} else {
							// In this stub the uid is whatever was typed and the token is a random
							// UUID, unlike the channel SDK, whose sign-in takes both from the
							// channel's own account.
							QuickSDK.getInstance().loginNotifier.onSuccess(
									new UserInfo(uid, UUID.randomUUID().toString()));
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						QuickSDK.getInstance().loginNotifier.onCancel();
					}
				}).show();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo,
			boolean isCreateRole) {
		this.roleInfo = roleInfo;
		this.isCreateRole = isCreateRole;
	}
}
