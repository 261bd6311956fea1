package br.com.ixdaro.passenger.drivermachine.obj.shared;

import android.content.Context;

/**
 * The device's push token, which identifies the user to the server.
 */
public class FcmConfigObj extends SharedObj {

	private String token;

	public static FcmConfigObj carregar(Context ctx) {
		return carregar(ctx, FcmConfigObj.class);
	}

	/**
	 * Sent to the server as user_id; null when nothing is stored.
	 */
	public String getToken() {
		return token;
	}
}
