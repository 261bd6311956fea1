package br.com.ixdaro.passenger.drivermachine.obj.shared;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Base of the objects kept on the device, each stored as JSON in the app's preferences under its class name.
 */
public abstract class SharedObj {

	private static SharedPreferences getPreferences(Context ctx) {
		// One preferences file, "setup", holds every stored object.
		return ctx.getSharedPreferences("setup", Context.MODE_PRIVATE);
	}

	/**
	 * What is stored for that class, or a new empty object.
	 */
	protected static <T extends SharedObj> T carregar(Context ctx, Class<T> classe) {
		// Keyed by the full class name, so moving or renaming a class loses what was stored for
		// it.
		return new Gson().fromJson(getPreferences(ctx).getString(classe.getName(), "{}"), classe);
	}

	public void salvar(Context ctx) {
		// apply writes in the background, but a carregar right after it already sees the new
		// value.
		getPreferences(ctx).edit().putString(getClass().getName(), new Gson().toJson(this)).apply();
	}
}
