/*
 * Splash screen with a white background that opens GameActivity when the splash stops.
 */
package com.calvinex.kdyglm;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity{

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;  
	}

	@Override
	public void onSplashStop() {
		Intent intent = new Intent(SplashActivity.this, GameActivity.class);
		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back does not return to it.
		finish();
	}

	
}
