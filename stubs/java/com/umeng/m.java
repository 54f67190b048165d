/*
 * Stand-in for the analytics SDK's event class m (the SDK is not part of this build): the calls
 * the app makes are accepted and nothing is recorded.
 */
package com.umeng;

public class m {
	public static void c() {
	}

	public static void d() {
	}

	public static void e() {
	}
}
