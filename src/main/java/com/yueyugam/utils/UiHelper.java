/*
 * Shows a yes/no AlertDialog with confirm and cancel buttons that forward to caller-supplied
 * listeners.
 */
package com.yueyugam.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class UiHelper {

	public interface OnClickYesListener {
		void onClickYes();
	}

	public interface OnClickNoListener {
		void onClickNo();
	}

	// 询问对话框
	public static void showQuestionDialog(Activity activity, String title,
			String content, final OnClickYesListener yesListener,
			final OnClickNoListener noListener) {
		// With setCancelable(false), neither the back key nor a tap outside closes the dialog, so
		// it ends only through a button. Both listeners are called without a null check, so
		// callers must pass both.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(content)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						yesListener.onClickYes();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						noListener.onClickNo();
					}
				}).show();
	}
}
