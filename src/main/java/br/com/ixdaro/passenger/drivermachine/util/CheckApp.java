package br.com.ixdaro.passenger.drivermachine.util;

/**
 * Whether one of the app's screens is in the foreground.
 */
public class CheckApp {

	private static boolean running;

	/**
	 * Static: there is one flag for the whole process, not one per screen.
	 */
	public static void setRunning(boolean running) {
		CheckApp.running = running;
	}
}
