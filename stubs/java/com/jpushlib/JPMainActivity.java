/*
 * Stand-in for the push SDK's JPMainActivity (the SDK is not part of this build): only the
 * foreground flag the app's screens set is kept.
 */
package com.jpushlib;

public class JPMainActivity {
	public static boolean isForeground = false;
}
