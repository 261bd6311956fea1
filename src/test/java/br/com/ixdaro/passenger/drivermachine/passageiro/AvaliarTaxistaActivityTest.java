/*
 * Robolectric tests of the ride-rating screen against a test server. Each test opens
 * AvaliarTaxistaActivity with a ride id and a driver id, waits for the details, clicks the note
 * and mark boxes, and then checks the boxes' tags, the stored setup and what the server recorded.
 * The note boxes act as one radio group. Favouring forces Muito bom (5), and blocking forces Ruim
 * (1) and clears the favourite. Tests that change the client or payment setup save it before
 * opening the screen.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.shared.AvaliacaoSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FormaPagamentoSetupObj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AvaliarTaxistaActivityTest extends TesteComServidor {

	/**
	 * Runs before each test, so every screen sees client 10, allowed to choose drivers, unless a
	 * test saves another setup.
	 */
	@Before
	public void salvarCliente() {
		salvar(ClienteSetupObj.class, "{clienteID: '10', permiteSelecaoTaxista: true}");
	}

	private static ActivityController<AvaliarTaxistaActivity> controller(String solicitacao, String taxista) {
		// The ride id goes in EXTRA_INITIAL_INTENTS and the driver id in EXTRA_INTENT; a null or
		// empty value drives the early-close case.
		Intent intent = new Intent().putExtra(Intent.EXTRA_INITIAL_INTENTS, solicitacao).putExtra(Intent.EXTRA_INTENT, taxista);
		return Robolectric.buildActivity(AvaliarTaxistaActivity.class, intent);
	}

	/** Opens the screen and waits for the ride's details. */
	private static AvaliarTaxistaActivity abrir(String solicitacao, String taxista) throws Exception {
		AvaliarTaxistaActivity tela = controller(solicitacao, taxista).setup().get();
		// The name being filled in shows the details reply was handled; polling waits out the
		// service's background thread.
		aguardar(() -> texto(tela, R.id.txtNome).length() > 0);
		return tela;
	}

	private static String texto(AvaliarTaxistaActivity tela, int id) {
		return ((TextView) tela.findViewById(id)).getText().toString();
	}

	private static boolean marcado(AvaliarTaxistaActivity tela, int id) {
		// Casts the tag straight to Boolean, so the box must already carry one set by
		// Util.definirCheckbox.
		return (Boolean) tela.findViewById(id).getTag();
	}

	private int notaGuardada() {
		// AvaliacaoSetupObj has no getter for nota, so the stored field is read by name.
		return campo(AvaliacaoSetupObj.carregar(app), "nota").getAsInt();
	}

	@Test
	public void mostraOsDetalhesEAFotoDoTaxista() throws Exception {
		AvaliarTaxistaActivity tela = abrir("500", "7");
		assertEquals("Carlos Souza", texto(tela, R.id.txtNome));
		assertEquals("30/11/2026", texto(tela, R.id.txtData));
		assertEquals("Tempo total de 35 min", texto(tela, R.id.txtTempo));
		// At 1 km or more, Util.formatarKilometragem keeps one decimal with the Brazilian comma,
		// giving 12,3.
		assertEquals("12,3 km percorridos", texto(tela, R.id.txtDistancia));
		assertEquals(View.VISIBLE, tela.findViewById(R.id.layFavoritarTaxista).getVisibility());
		ImageView imgFoto = tela.findViewById(R.id.imgFoto);
		// The photo loads asynchronously, so the test waits until the placeholder is replaced.
		aguardar(() -> shadowOf(imgFoto.getDrawable()).getCreatedFromResId() != R.drawable.foto_placeholder);
	}

	@Test
	public void corridaDesconhecidaMostraOErroEFechaATela() throws Exception {
		AvaliarTaxistaActivity tela = controller("999", "7").setup().get();

		fechar(aguardarDialogo("Corrida não encontrada"));
		assertTrue(tela.isFinishing());
	}

	@Test
	public void semOsIdsATelaFecha() {
		assertTrue(controller(null, "7").create().get().isFinishing());
		assertTrue(controller("500", "").create().get().isFinishing());
	}

	@Test
	public void enviaANotaEscolhidaOuFechaSemAvaliar() throws Exception {
		AvaliarTaxistaActivity tela = abrir("500", "7");
		assertTrue(marcado(tela, R.id.imgCheckMuitoBom));
		// Muito bom is preselected and already stored as 5 before any click.
		assertEquals(5, notaGuardada());

		tela.findViewById(R.id.txtCheckRegular).performClick();
		assertEquals(3, notaGuardada());
		tela.findViewById(R.id.btnEnviar).performClick();

		aguardar(tela::isFinishing);
		assertEquals("3", servidor.corrida("500").get("avaliacao").getAsString());
		// No mark box was ticked, so no relation exists for client 10 and driver 7.
		assertNull(servidor.marca("10", "7"));

		AvaliarTaxistaActivity outra = abrir("501", "7");
		outra.findViewById(R.id.imgCheckNaoDesejoAvaliar).performClick();
		outra.findViewById(R.id.btnEnviar).performClick();
		assertTrue(outra.isFinishing());
		// Opting out finishes the screen at once and leaves ride 501 without avaliacao.
		assertNull(servidor.corrida("501").get("avaliacao"));
	}

	@Test
	public void favoritoEnviadoEscondeALinhaNaProximaCorrida() throws Exception {
		AvaliarTaxistaActivity tela = abrir("500", "7");
		tela.findViewById(R.id.imgCheckRuim).performClick();
		tela.findViewById(R.id.txtAdicionarLista).performClick();
		// Favouring overrides the Ruim just chosen and moves the selection to Muito bom.
		assertTrue(marcado(tela, R.id.imgCheckMuitoBom));
		assertFalse(marcado(tela, R.id.imgCheckRuim));
		tela.findViewById(R.id.btnEnviar).performClick();

		aguardar(tela::isFinishing);
		assertEquals("5", servidor.corrida("500").get("avaliacao").getAsString());
		assertEquals("F", servidor.marca("10", "7"));

		AvaliarTaxistaActivity proxima = abrir("501", "7");
		// Driver 7 is now a favourite, so the favourite row is hidden on the next ride.
		assertEquals(View.GONE, proxima.findViewById(R.id.layFavoritarTaxista).getVisibility());
		// Under 1 km the distance is shown in whole metres: 0.85 km times 1000 rounds to 850.
		assertEquals("850 m percorridos", texto(proxima, R.id.txtDistancia));
	}

	@Test
	public void bloqueioForcaRuimEEEnviado() throws Exception {
		AvaliarTaxistaActivity tela = abrir("500", "7");
		tela.findViewById(R.id.imgCheckAdicionarLista).performClick();
		tela.findViewById(R.id.imgCheckBloquearTaxista).performClick();
		assertTrue(marcado(tela, R.id.imgCheckRuim));
		assertFalse(marcado(tela, R.id.imgCheckMuitoBom));
		// Blocking unticks the favourite ticked just before it.
		assertFalse(marcado(tela, R.id.imgCheckAdicionarLista));
		assertEquals(1, notaGuardada());
		assertTrue(campo(AvaliacaoSetupObj.carregar(app), "checked").getAsBoolean());
		tela.findViewById(R.id.btnEnviar).performClick();

		aguardar(tela::isFinishing);
		assertEquals("B", servidor.marca("10", "7"));
		// A block, unlike a favourite, leaves the row visible on the next ride.
		assertEquals(View.VISIBLE, abrir("501", "7").findViewById(R.id.layFavoritarTaxista).getVisibility());
	}

	@Test
	public void caixasDeNotaAgemComoRadio() throws Exception {
		AvaliarTaxistaActivity tela = abrir("500", "7");
		tela.findViewById(R.id.imgCheckMuitoBom).performClick();
		assertTrue(marcado(tela, R.id.imgCheckMuitoBom));

		tela.findViewById(R.id.imgCheckBloquearTaxista).performClick();
		tela.findViewById(R.id.imgCheckRegular).performClick();
		assertTrue(marcado(tela, R.id.imgCheckRegular));
		// Choosing Regular after blocking unticks both the forced Ruim and the block.
		assertFalse(marcado(tela, R.id.imgCheckRuim));
		assertFalse(marcado(tela, R.id.imgCheckBloquearTaxista));
		assertEquals(3, notaGuardada());

		tela.findViewById(R.id.txtNaoDesejoAvaliar).performClick();
		assertTrue(marcado(tela, R.id.imgCheckNaoDesejoAvaliar));
		assertFalse(marcado(tela, R.id.imgCheckRegular));
		// Opting out keeps the last chosen note, 3, stored.
		assertEquals(3, notaGuardada());
	}

	@Test
	public void clienteSemEscolhaDeTaxistaNaoVeALinhaDeFavorito() throws Exception {
		salvar(ClienteSetupObj.class, "{clienteID: '10', permiteSelecaoTaxista: false}");
		assertEquals(View.GONE, abrir("500", "7").findViewById(R.id.layFavoritarTaxista).getVisibility());
	}

	@Test
	public void eTicketAbreAAutorizacaoAntesDosDetalhes() throws Exception {
		salvar(FormaPagamentoSetupObj.class, "{eTicket: true}");
		ActivityController<AvaliarTaxistaActivity> controller = controller("500", "7").setup();
		AvaliarTaxistaActivity tela = controller.get();

		// With e-ticket set, setup itself starts AutorizacaoActivity.
		Intent aberta = shadowOf(tela).getNextStartedActivity();
		assertEquals(AutorizacaoActivity.class.getName(), aberta.getComponent().getClassName());
		// Lets any background request finish and drains the main looper, showing that no details
		// arrive while authorization is open.
		Thread.sleep(300);
		shadowOf(getMainLooper()).idle();
		assertEquals("", texto(tela, R.id.txtNome));

		// Returning from authorization, modelled by pause and resume, is what loads the details.
		controller.pause().resume();
		aguardar(() -> texto(tela, R.id.txtNome).equals("Carlos Souza"));
		// Resuming does not open the authorization again.
		assertNull(shadowOf(tela).getNextStartedActivity());
	}
}
