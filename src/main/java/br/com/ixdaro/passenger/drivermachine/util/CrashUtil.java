/*
 * Logs the exception and its stack trace under the CrashUtil tag.
 */
package br.com.ixdaro.passenger.drivermachine.util;

import android.util.Log;

public class CrashUtil {

	public static void logException(Exception e) {
		Log.e("CrashUtil", e.getMessage(), e);
	}
}
