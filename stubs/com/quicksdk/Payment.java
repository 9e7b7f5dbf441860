// Stand-in for the channel SDK's billing: it charges nothing and answers unpaid unless a test sets it to pay.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

public class Payment {
	private static final Payment instance = new Payment();
	private boolean paid;
	// What the channel received last.
	public OrderInfo orderInfo;
	public GameRoleInfo roleInfo;

	public static Payment getInstance() {
		return instance;
	}

	// For a test's own call only.
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		this.orderInfo = orderInfo;
		this.roleInfo = roleInfo;
		if (paid) {
			QuickSDK.getInstance().payNotifier.onSuccess(UUID.randomUUID().toString(),
					orderInfo.cpOrderID, orderInfo.extrasParams);
		} else {
			QuickSDK.getInstance().payNotifier.onFailed(orderInfo.cpOrderID, "unpaid", "-1");
		}
	}
}
