/*
 * Keeps the running Application reachable through a static getter and holds a list that activities
 * join through addActivity.
 */
package com.calvinex.kdyglm;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class GameApplication extends Application {

	private static GameApplication instance;
	// 已打开的Activity
	final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getInstance gives null until the framework has created the
		// Application.
		instance = this;
	}

	public static GameApplication getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
