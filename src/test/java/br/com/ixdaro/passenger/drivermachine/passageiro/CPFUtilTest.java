/*
 * Drives the CPF prompt under Robolectric against the stub server. responder stores a client
 * setup, opens the prompt on a real activity, types a CPF and taps save. Each test then waits,
 * through the base class's looper polling, for either the completion callback or a reopened
 * prompt. Three outcomes are checked: a valid CPF saved on server and device, an invalid one
 * refused before any request, and a server refusal followed by giving up.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import br.com.ixdaro.passenger.drivermachine.BaseFragmentActivity;
import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CPFUtilTest extends TesteComServidor {

	/**
	 * Set by the prompt's success and give-up callbacks. JUnit creates a new instance for each
	 * test method, so both start false in every test.
	 */
	private final AtomicBoolean terminou = new AtomicBoolean(), desistiu = new AtomicBoolean();

	/** Opens the prompt from a screen, as the app does, types the CPF and taps "Salvar". */
	private AlertDialog responder(String email, String cpf) {
		// The email decides the outcome. The stub server finds the client to update by login, so
		// an email it does not know makes it answer Cliente não encontrado.
		salvar(ClienteSetupObj.class, "{clienteID: '11', email: '" + email + "'}");
		BaseFragmentActivity tela = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		AlertDialog dialogo = CPFUtil.mostrarDialogoCpf(tela, "", () -> terminou.set(true), (erro, data) -> desistiu.set(true));
		((EditText) dialogo.findViewById(R.id.editText)).setText(cpf);
		// The save runs against the server and its result comes later, so callers wait with
		// aguardar or aguardarDialogo instead of asserting at once.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return dialogo;
	}

	/**
	 * Reads the field of the latest dialog, which after a rejection is the reopened prompt rather
	 * than the one responder returned.
	 */
	private static String cpfPrefilled() {
		return ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).getText().toString();
	}

	@Test
	public void cpfValidoVaiParaOServidorEParaOAparelho() throws Exception {
		AlertDialog dialogo = responder("bruno@exemplo.com.br", "52998224725");
		EditText campo = dialogo.findViewById(R.id.editText);
		// The field reformats as it is typed into: eleven digits read back as 529.982.247-25.
		assertEquals("529.982.247-25", campo.getText().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, campo.getInputType());

		aguardar(terminou::get);
		assertEquals("529.982.247-25", servidor.cliente("11").get("cpf").getAsString());
		assertEquals("529.982.247-25", campo(ClienteSetupObj.carregar(app), "cpf").getAsString());
	}

	@Test
	public void cpfInvalidoAvisaEReabreComOQueFoiDigitado() throws Exception {
		responder("bruno@exemplo.com.br", "11111111111");

		fechar(aguardarDialogo("CPF inválido"));
		assertEquals("111.111.111-11", cpfPrefilled());
		// Nothing may reach the server when the CPF fails its local check.
		assertFalse(servidor.cliente("11").has("cpf"));
	}

	@Test
	public void recusaDoServidorReabreEDepoisDesiste() throws Exception {
		responder("desconhecido@exemplo.com.br", "52998224725");

		fechar(aguardarDialogo("Cliente não encontrado"));
		assertEquals("529.982.247-25", cpfPrefilled());
		assertNull(campo(ClienteSetupObj.carregar(app), "cpf"));
		assertFalse(terminou.get());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so that anything the click posted has run before desistiu is
		// checked.
		shadowOf(getMainLooper()).idle();
		assertTrue(desistiu.get());
	}
}
