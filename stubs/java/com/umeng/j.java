/*
 * Stand-in for the analytics SDK's event class j (the SDK is not part of this build): the calls
 * the app makes are accepted and nothing is recorded.
 */
package com.umeng;

public class j {
	public static void a() {
	}

	public static void a(String event) {
	}

	public static void b(String event) {
	}

	public static void c() {
	}

	public static void c(String event) {
	}

	public static void d() {
	}

	public static void d(String event) {
	}

	public static void e() {
	}
}
