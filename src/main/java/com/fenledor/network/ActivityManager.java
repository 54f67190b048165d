/*
 * Process-wide registry of open activities, used to finish them together. Every method is
 * synchronized on the single instance.
 */
package com.fenledor.network;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity, 用于统一关闭
 */
public class ActivityManager {

	private static ActivityManager instance = new ActivityManager();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityManager getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public synchronized void finishAll() {
		finishAllExcept(null);
	}

	/** 关闭除指定类型以外的所有Activity */
	public synchronized void finishAllExcept(Class<?> keep) {
		// Iterates over a copy, so removing entries inside the loop cannot break the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			// A null keep finishes all; isInstance also spares subclasses of the kept type.
			if (keep == null || !keep.isInstance(activity)) {
				activities.remove(activity);
				// Activities already finishing are dropped from the list but not finished twice.
				if (!activity.isFinishing()) {
					activity.finish();
				}
			}
		}
	}
}
