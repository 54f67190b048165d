/*
 * Stand-in for the analytics SDK's page class i (the SDK is not part of this build): page starts
 * and ends are accepted and nothing is recorded.
 */
package com.umeng;

public class i {
	public static void a(String page) {
	}

	public static void b(String page) {
	}
}
