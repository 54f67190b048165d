/*
 * Publishes itself through the static instance field at startup, builds the shared Volley
 * ImageLoader, and initialises crash reporting, image loading and statistics before any activity
 * runs.
 */
package com.fenledor.activities;

import android.app.Application;

import com.android.volley.toolbox.ImageLoader;
import com.fenledor.datetime.AppUtils;
import com.fenledor.network.RequestQueueFactory;

public class FenleDorApplication extends Application {
	public static FenleDorApplication instance;
	public ImageLoader imageLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		RequestQueueFactory factory = new RequestQueueFactory(this);
		imageLoader = factory.getImageLoader();
		AppUtils.initCrashReport(this);
		AppUtils.initImageLoader(this);
		AppUtils.initStatistics(this);
	}
}
