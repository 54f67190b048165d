/*
 * Stand-in for the analytics SDK's event class c (the SDK is not part of this build): the calls
 * the app makes are accepted and nothing is recorded.
 */
package com.umeng;

public class c {
	public static void a(String event) {
	}
}
