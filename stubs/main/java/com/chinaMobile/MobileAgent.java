package com.chinaMobile;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the China Mobile statistics SDK: it records each call instead of reporting it.
 */
public class MobileAgent {
	public static final List<String> calls = new ArrayList<String>();

	public static void onResume(Context context) {
		calls.add("onResume");
	}

	public static void onPause(Context context) {
		calls.add("onPause");
	}

	public static void onEvent(Context context, String eventId, String label) {
		calls.add("onEvent " + eventId + " " + label);
	}
}
