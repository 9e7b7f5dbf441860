// Stand-in for the channel SDK's splash screen: a plain view in the subclass's colour, then onSplashStop.
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				onSplashStop();
			}
		}, 1500);
	}

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();
}
