/*
 * Shows progress of a game zip update over the splash and init layouts passed to the constructor,
 * which hides both of them. The first onGameZipUpdateProgress call swaps the check image for the
 * progress bar, frame and text. Later calls only update the bar and the percentage text.
 * onGameZipUpdateSuccess makes both layouts visible again.
 */
package com.calvinex.kdyglm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ccom.kdyglm.quick.R;

public class GameLoadingView extends FrameLayout {

	private ProgressBar bar;
	private FrameLayout fl;
	private ImageView checkImg;
	private TextView tv;
	/**
	 * Starts false in the constructor and flips to true on the first progress update, so the
	 * visibility switch runs once.
	 */
	private Boolean inited;
	private LinearLayout splashLl;
	private RelativeLayout initRl;
	public GameLoadingView(Context context,LinearLayout splashLl,RelativeLayout initRl) {
		super(context);
		View v = LayoutInflater.from(context).inflate(R.layout.update_loading_view,
				null);
		addView(v);
		
		bar = findViewById(R.id.pb_progressbar);
		fl = findViewById(R.id.frameLayout1);
		checkImg = findViewById(R.id.check_img);
		tv = findViewById(R.id.loading_text);
		
		inited = false;
		
		this.splashLl = splashLl;
		this.initRl = initRl;
		
		// Both layouts stay hidden until onGameZipUpdateSuccess shows them again.
		splashLl.setVisibility(View.GONE);
		initRl.setVisibility(View.GONE);
	}
	
	public void onProgress(float progress)
	{
		// The cast truncates the value, so 42.9 sets the bar to 42.
		bar.setProgress( (int) progress);
	}

	
	//zip升级view

	public void onGameZipUpdateProgress(float totalprogress) {
			if (!inited) {
				inited = true;
				checkImg.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
				fl.setVisibility(View.VISIBLE);
				tv.setVisibility(View.VISIBLE);
			}
		bar.setProgress( (int) totalprogress);
		// The cast truncates here too, so 57.6 is shown as 57%.
		tv.setText("正在更新.."+(int)totalprogress+"%");
	}

	public void onGameZipUpdateError() {
	}

	public void onGameZipUpdateSuccess() {
		splashLl.setVisibility(View.VISIBLE);
		initRl.setVisibility(View.VISIBLE);
	}
}
