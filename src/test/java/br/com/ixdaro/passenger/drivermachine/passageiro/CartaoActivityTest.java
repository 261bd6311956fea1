/*
 * Exercises the card screen under Robolectric against the stub server, which each test restarts
 * from its data file. Tests store a client setup, open the screen with extras, fill fields through
 * digitar, whose reformatted text is read back, and tap save. Validation warnings appear at once
 * and are read by aviso, while server answers arrive later and are awaited with aguardarDialogo.
 * The tests cover formatting while typing, the order of field checks, registration as active or
 * pending, behaviour without a server, the pending-items check on open, and loading a stored card
 * by index.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteCartoesObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CartaoActivityTest extends TesteComServidor {

	/**
	 * setup() takes the activity through create, start and resume, so anything the screen starts
	 * on open, such as the pending-items check, has begun when this returns.
	 */
	private static CartaoActivity abrir(Intent intent) {
		return Robolectric.buildActivity(CartaoActivity.class, intent).setup().get();
	}

	/**
	 * Returns the field so a test can read its text after the screen's input handling has
	 * reformatted it, for example 52998224725 reads back as 529.982.247-25.
	 */
	private static EditText digitar(CartaoActivity tela, int id, String texto) {
		EditText edt = tela.findViewById(id);
		edt.setText(texto);
		return edt;
	}

	/**
	 * Overwrites all five fields on each call, so a test can step from one validation error to the
	 * next by changing only the values it passes.
	 */
	private static void preencher(CartaoActivity tela, String nome, String cpf, String numero, String validade, String cvv) {
		digitar(tela, R.id.edtNomeCartao, nome);
		digitar(tela, R.id.edtCpfTitularCartao, cpf);
		digitar(tela, R.id.edtNumeroCartao, numero);
		digitar(tela, R.id.edtValidadeCartao, validade);
		digitar(tela, R.id.edtCvvCartao, cvv);
	}

	/** Taps "Salvar" and closes the warning it shows at once, returning its text. */
	private static String aviso(CartaoActivity tela) {
		tela.findViewById(R.id.btnSalvarCartao).performClick();
		// There is no waiting here, because validation needs no server and the warning is expected
		// to be showing as soon as the click returns.
		Dialog dialogo = ShadowDialog.getLatestDialog();
		String texto = ((TextView) dialogo.findViewById(android.R.id.message)).getText().toString();
		dialogo.dismiss();
		return texto;
	}

	@Test
	public void cadastraOCartaoEFechaNaConfirmacao() throws Exception {
		// exigirCpfPortadorCartao makes the holder's CPF field shown and required. The stub marks
		// a card active (A) only when its client has no pending items, that is, when the client
		// already has a CPF.
		salvar(ClienteSetupObj.class, "{clienteID: '10', exigirCpfPortadorCartao: true}");
		CartaoActivity tela = abrir(new Intent());

		preencher(tela, "ANA SILVA", "52998224725", "4111111111111111", "1227", "123");
		assertEquals("529.982.247-25", ((EditText) tela.findViewById(R.id.edtCpfTitularCartao)).getText().toString());
		tela.findViewById(R.id.btnSalvarCartao).performClick();

		fechar(aguardarDialogo("Cartão cadastrado com sucesso!"));
		assertTrue(tela.isFinishing());
		// The number kept on the device is the masked one the server returned, with the last four
		// typed digits, not the digits themselves.
		ClienteCartoesObj.CartaoObj cartao = ClienteCartoesObj.getInstance(app).getCartoes()[0];
		assertEquals("**** **** **** 1111", cartao.getNumero());
		assertEquals("A", cartao.getStatus());
		assertEquals(1, servidor.cliente("10").getAsJsonArray("cartoes").size());
	}

	@Test
	public void verificaOsCamposNaOrdemEParaNoPrimeiroErro() throws Exception {
		salvar(ClienteSetupObj.class, "{clienteID: '11', exigirCpfPortadorCartao: true}");
		CartaoActivity tela = abrir(new Intent());

		// A name of spaces only counts as empty.
		preencher(tela, "  ", "", "", "", "");
		assertEquals("Por favor, preencha o nome", aviso(tela));
		preencher(tela, "BRUNO LIMA", "", "", "", "");
		assertEquals("Por favor, preencha o CPF", aviso(tela));
		preencher(tela, "BRUNO LIMA", "52998224724", "", "", "");
		assertEquals("CPF inválido", aviso(tela));
		preencher(tela, "BRUNO LIMA", "52998224725", "", "", "");
		assertEquals("Por favor, preencha o número do cartão", aviso(tela));
		// Twelve digits are refused, while the thirteen digits used from here on are accepted.
		preencher(tela, "BRUNO LIMA", "52998224725", "411111111111", "", "");
		assertEquals("Número do cartão inválido", aviso(tela));
		preencher(tela, "BRUNO LIMA", "52998224725", "4111111111111", "122", "");
		assertEquals("Por favor, preencha a validade do cartão", aviso(tela));
		// The first two digits are read as the month, so 13 is refused while 1227 passes below.
		preencher(tela, "BRUNO LIMA", "52998224725", "4111111111111", "1327", "");
		assertEquals("Mês de validade inválido", aviso(tela));
		preencher(tela, "BRUNO LIMA", "52998224725", "4111111111111", "1227", "");
		assertEquals("Por favor, preencha o código de segurança", aviso(tela));
		// A two-digit code is refused and three digits pass below; none of these failed saves sent
		// a card, as the next assert checks.
		preencher(tela, "BRUNO LIMA", "52998224725", "4111111111111", "1227", "12");
		assertEquals("Código de segurança inválido", aviso(tela));
		assertFalse(servidor.cliente("11").has("cartoes"));

		// A client with pending items gets the card pending
		digitar(tela, R.id.edtCvvCartao, "123");
		tela.findViewById(R.id.btnSalvarCartao).performClick();
		aguardarDialogo("Cartão cadastrado. Ele ficará pendente");
		// P comes from the stub, which marks a card pending while its client lacks a CPF. Client
		// 11 has none here because every test restarts the server from its data file, which drops
		// CPFs stored by other tests.
		assertEquals("P", ClienteCartoesObj.getInstance(app).getCartoes()[0].getStatus());
	}

	@Test
	public void formataOsCamposAoDigitar() {
		salvar(ClienteSetupObj.class, "{clienteID: '10'}");
		CartaoActivity tela = abrir(new Intent());
		// Without exigirCpfPortadorCartao the CPF field is hidden altogether.
		assertEquals(View.GONE, tela.findViewById(R.id.edtCpfTitularCartao).getVisibility());

		// Non-digits are dropped and digits past the sixteenth are cut. 4111-1111 1111111199 keeps
		// 4111111111111111, which is shown in groups of four.
		assertEquals("4111 1111 1111 1111", digitar(tela, R.id.edtNumeroCartao, "4111-1111 1111111199").getText().toString());
		assertEquals("123", digitar(tela, R.id.edtCvvCartao, "1a2 3").getText().toString());

		View txtSlash = tela.findViewById(R.id.txtSlash);
		digitar(tela, R.id.edtValidadeCartao, "1");
		assertEquals(View.INVISIBLE, txtSlash.getVisibility());
		// Month and year are shown three spaces apart, leaving room for the separate slash view,
		// which is hidden with one digit typed and shown with a full date.
		assertEquals("12   27", digitar(tela, R.id.edtValidadeCartao, "12/27").getText().toString());
		assertEquals(View.VISIBLE, txtSlash.getVisibility());

		EditText nome = tela.findViewById(R.id.edtNomeCartao);
		Typeface vazio = nome.getTypeface();
		digitar(tela, R.id.edtNomeCartao, "ANA");
		// The name field uses a different typeface once it holds text than it does when empty.
		assertFalse(vazio.equals(nome.getTypeface()));
	}

	@Test
	public void semServidorMostraOAvisoDeConexaoEFica() throws Exception {
		salvar(ClienteSetupObj.class, "{clienteID: '10'}");
		// The server is stopped before the screen opens, so the save request cannot connect.
		// Without the CPF flag the empty CPF passes validation, so the failure comes from the
		// request.
		servidor.parar();
		CartaoActivity tela = abrir(new Intent());

		preencher(tela, "ANA SILVA", "", "4111111111111111", "1227", "123");
		tela.findViewById(R.id.btnSalvarCartao).performClick();
		aguardarDialogo(app.getString(R.string.internetNOK));
		assertFalse(tela.isFinishing());
		assertEquals(0, ClienteCartoesObj.getInstance(app).getCartoes().length);
	}

	@Test
	public void pendenciasDaContaFechamATela() throws Exception {
		// clienteValidado false together with the extra makes the screen ask the server on open,
		// and the stub lists a missing CPF for client 11.
		salvar(ClienteSetupObj.class, "{clienteID: '11', clienteValidado: false}");
		Intent verificar = new Intent().putExtra(CartaoActivity.EXTRA_VERIFICAR_PENDENCIAS_CARTAO, true);
		CartaoActivity tela = abrir(verificar);

		Dialog folha = aguardarDialogo("Informe seu CPF no cadastro");
		// The warning is closed through its btnOk, and the screen is finishing only after the
		// looper runs what the click posted.
		folha.findViewById(R.id.btnOk).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(tela.isFinishing());

		servidor.parar();
		CartaoActivity semConexao = abrir(verificar);
		// With no server the check fails with the connection warning, and closing that warning
		// also finishes the screen.
		fechar(aguardarDialogo(app.getString(R.string.internetNOK)));
		assertTrue(semConexao.isFinishing());
	}

	@Test
	public void clienteValidadoNaoConsultaPendencias() throws Exception {
		salvar(ClienteSetupObj.class, "{clienteID: '11', clienteValidado: true}");
		abrir(new Intent().putExtra(CartaoActivity.EXTRA_VERIFICAR_PENDENCIAS_CARTAO, true));
		// The sleep gives a background request time to post its answer, so the idle would show a
		// dialog if the screen had asked the server. None may appear.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void abreOCartaoSalvoOuFechaComIndiceInvalido() {
		salvar(ClienteCartoesObj.class, "{cartoes: [{nome_portador: 'ANA SILVA', numero: '**** **** **** 1111', mes_expiracao: '12', ano_expiracao: '27'}]}");
		Intent intent = new Intent().putExtra(CartaoActivity.EXTRA_CARREGAR_CARTAO, true);

		// Each case gets its own copy, so the index extra stays off the shared intent and the last
		// case opens with no index at all.
		CartaoActivity tela = abrir(new Intent(intent).putExtra(CartaoActivity.EXTRA_CARTAO_INDEX, 0));
		assertFalse(tela.isFinishing());
		assertEquals("ANA SILVA", ((EditText) tela.findViewById(R.id.edtNomeCartao)).getText().toString());
		assertEquals("**** **** **** 1111", ((EditText) tela.findViewById(R.id.edtNumeroCartao)).getHint().toString());
		// The stored month and year fill the date field in the same spaced form as typing does.
		assertEquals("12   27", ((EditText) tela.findViewById(R.id.edtValidadeCartao)).getText().toString());

		// With one stored card, index 1 is out of range and the screen finishes. A load request
		// that carries no index finishes it too.
		assertTrue(abrir(new Intent(intent).putExtra(CartaoActivity.EXTRA_CARTAO_INDEX, 1)).isFinishing());
		assertTrue(abrir(intent).isFinishing());
	}
}
