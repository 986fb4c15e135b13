package com.jh08.Application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication instance;
	// Set when a push notification starts the app; the splash then routes by login.
	public static boolean isFromJpush = false;
	public static Bundle jpushBundle;
	private List<Activity> activityList = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/** Keeps the app's open activities. */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
