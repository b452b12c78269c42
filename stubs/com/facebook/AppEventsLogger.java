/*
 * Stand-in for Facebook's app-events logger: an activation is written to the log with the app id
 * and the package name.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId + " " + context.getPackageName());
	}
}
