package br.com.ixdaro.passenger.drivermachine.passageiro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.SharedObj;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.function.BooleanSupplier;

import servidor.ServidorStub;

/**
 * Starts the stub server on the port of the app's url_servidor setting for each test, and stores the push
 * token as the login screens would.
 */
public abstract class TesteComServidor {

	protected final Application app = RuntimeEnvironment.getApplication();

	protected ServidorStub servidor;

	@Before
	public void iniciarServidor() throws Exception {
		// The stub listens on the port of url_servidor, so the app's requests reach it. @After
		// stops it, freeing the port for the next test.
		servidor = ServidorStub.iniciar(URI.create(app.getString(R.string.url_servidor)).getPort());
		salvar(FcmConfigObj.class, "{token: 'token-1'}");
	}

	@After
	public void pararServidor() {
		servidor.parar();
	}

	/** Stores a setup object as the screens outside this code fill it. */
	protected void salvar(Class<? extends SharedObj> classe, String json) {
		// Gson fills fields by the JSON keys, so the keys must match the class's field names.
		new Gson().fromJson(json, classe).salvar(app);
	}

	/** A stored object's field, as it is kept on the device. */
	protected static JsonElement campo(SharedObj obj, String nome) {
		return new Gson().toJsonTree(obj).getAsJsonObject().get(nome);
	}

	/** Runs the main looper until the condition holds, while a service's thread talks to the server. */
	protected static void aguardar(BooleanSupplier condicao) throws InterruptedException {
		// A wait that never succeeds fails after 10 seconds with "tempo esgotado".
		long limite = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs callbacks posted by the service before each check. The 20 ms sleep
			// lets its thread go on.
			shadowOf(getMainLooper()).idle();
			if (condicao.getAsBoolean()) {
				return;
			}
			assertTrue("tempo esgotado", System.currentTimeMillis() < limite);
			Thread.sleep(20);
		}
	}

	/** Waits for a dialog that shows the text and returns it. */
	protected static Dialog aguardarDialogo(String texto) throws InterruptedException {
		// The newest dialog is re-read on every pass, since a later one replaces it. Matching is
		// by contained text.
		aguardar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& mensagem(ShadowDialog.getLatestDialog()).contains(texto));
		return ShadowDialog.getLatestDialog();
	}

	/** Closes a dialog, as its OK or the back key would, and runs what its closing posts. */
	protected static void fechar(Dialog dialogo) {
		dialogo.dismiss();
		shadowOf(getMainLooper()).idle();
	}

	private static String mensagem(Dialog dialogo) {
		TextView texto = dialogo.findViewById(android.R.id.message);
		// Platform alert dialogs hold their text in android.R.id.message and the app's own in
		// txtMensagem. With neither, "" keeps the wait going.
		if (texto == null) {
			texto = dialogo.findViewById(R.id.txtMensagem);
		}
		return texto == null ? "" : texto.getText().toString();
	}
}
