/*
 * Two static hooks, one given the Application and one given a message string.
 */
package app;

import android.app.Application;

public class AppHelper {

	public static void init(Application app) {
	}

	public static void logMessage(String message) {
	}
}
