/*
 * Stand-in for the analytics SDK's event class g (the SDK is not part of this build): the calls
 * the app makes are accepted and nothing is recorded.
 */
package com.umeng;

public class g {
	public static void a(String event) {
	}

	public static void a(String status, String productId) {
	}

	public static void b(String event) {
	}

	public static void d() {
	}

	public static void e() {
	}

	public static void f() {
	}
}
