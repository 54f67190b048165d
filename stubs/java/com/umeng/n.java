/*
 * Stand-in for the analytics SDK's event class n (the SDK is not part of this build): the calls
 * the app makes are accepted and nothing is recorded.
 */
package com.umeng;

public class n {
	public static void d() {
	}

	public static void e() {
	}
}
