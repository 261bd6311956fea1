/*
 * Shows a post-ride rating screen for one driver on one ride and submits the passenger's choice.
 * The flow runs: load the ride details (from a static cache or a request), fill the screen, then
 * let the user pick one of three grades or opt out, plus optional "favorite" or "block" marks.
 * Sending posts the rating first and, only if it succeeds, posts the favorite or block mark, then
 * closes. The check images keep their checked state in their view tags, and every selection is
 * also saved to AvaliacaoSetupObj.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.ixdaro.passenger.drivermachine.BaseFragmentActivity;
import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.enumerator.TipoRelacionamentoEnum;
import br.com.ixdaro.passenger.drivermachine.obj.json.AvaliarTaxistaObj;
import br.com.ixdaro.passenger.drivermachine.obj.json.DetalhesTaxistaObj;
import br.com.ixdaro.passenger.drivermachine.obj.json.MarcarTaxistaObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.AvaliacaoSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FormaPagamentoSetupObj;
import br.com.ixdaro.passenger.drivermachine.servico.AvaliarTaxistaService;
import br.com.ixdaro.passenger.drivermachine.servico.DetalhesTaxistaService;
import br.com.ixdaro.passenger.drivermachine.servico.MarcarTaxistaService;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.util.CrashUtil;
import br.com.ixdaro.passenger.drivermachine.util.StyleUtil;
import br.com.ixdaro.passenger.drivermachine.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.Serializable;

public class AvaliarTaxistaActivity extends BaseFragmentActivity implements OnClickListener {

	/**
	 * Created in onCreate on the main thread; service callbacks post through it so view work and
	 * the next request run on the UI thread.
	 */
	private Handler handler;
	
	private Button btnEnviar;

	private ImageView imgCheckAdicionarLista, imgCheckBloquearTaxista, imgCheckNaoDesejoAvaliar;

	private TextView txtAdicionarLista, txtBloquearTaxista, txtDistancia, txtTempo, txtData, txtNome, txtCheckMuitoBom, txtCheckRegular, txtCheckRuim, txtNaoDesejoAvaliar;

	private ImageView imgFoto, imgCheckMuitoBom, imgCheckRegular, imgCheckRuim;

	/**
	 * Request and driver ids read from the launching intent; both must be non-empty or the screen
	 * closes at once.
	 */
	private String solicitacaoID, taxistaID;

	private FcmConfigObj configObj;

	private ClienteSetupObj clienteObj;

	private FormaPagamentoSetupObj formaPagObj;

	private RelativeLayout layFavoritarTaxista;

	private MarcarTaxistaService marcarService;

	private DetalhesTaxistaService detalheService;

	private AvaliarTaxistaService avalService;

	// #### MEMORY DATA ###################################################################################

	private int nota;

	/**
	 * Set to false after the first onResume, so coming back from the authorization screen loads
	 * the details instead of opening authorization again.
	 */
	private Boolean firstTime = true;
	
	/**
	 * Ride details shown on screen, set by prepararPreenchimento before the fields and photo are
	 * filled.
	 */
	private DetalhesTaxistaObj.DetalhesTaxistaJson detalhes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.avaliacao);

		// The ids travel under the framework's generic intent extra keys, not custom keys, so the
		// caller must use the same keys.
		solicitacaoID = getIntent().getStringExtra(Intent.EXTRA_INITIAL_INTENTS);
		taxistaID = getIntent().getStringExtra(Intent.EXTRA_INTENT);

		if(Util.ehVazio(solicitacaoID) || Util.ehVazio(taxistaID)){
			voltar();

		}else{
			handler = new Handler();
			configObj = FcmConfigObj.carregar(this);
			clienteObj = ClienteSetupObj.carregar(this);
			formaPagObj = FormaPagamentoSetupObj.carregar(this);

			inicializarView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// With e-ticket payment, authorization is shown once before loading the details
		if (formaPagObj.isETicket() && firstTime) {
			startActivity(new Intent(this, AutorizacaoActivity.class));
		}else {
			carregarDetalhes();
		}
		firstTime= false;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Sends the rating with the current grade, an empty observation and the stored client id and
	 * token. The service and its callback are created once and reused on later sends. On success
	 * the favorite or block step follows; on error the failure is logged and the screen closes
	 * without marking.
	 */
	private void gravarAvaliacao() {

		if (avalService == null) {
			avalService = new AvaliarTaxistaService(this, new ICallback() {
				@Override
				public void callback(String msgErro, Serializable resposta) {
					if(Util.ehVazio(msgErro)){
						handler.post(new Runnable() {
							@Override
							public void run() {
								marcarTaxista();
							}
						});
					}else{
						CrashUtil.logException(new Exception("Erro ao enviar avaliação: "+msgErro));
						voltar();						
					}
				}
			});
		}

		AvaliarTaxistaObj obj = new AvaliarTaxistaObj();
		obj.setUser_id(configObj.getToken());

		// DadosAvaliacao is an inner class, so an AvaliarTaxistaObj instance is needed to create
		// it.
		AvaliarTaxistaObj.DadosAvaliacao dados = new AvaliarTaxistaObj().new DadosAvaliacao();
		dados.setAvaliacao(String.valueOf(nota));
		dados.setCliente_id(clienteObj.getClienteID());
		dados.setId(solicitacaoID);
		dados.setObservacao_avaliacao("");
		dados.setTaxista_id(taxistaID);

		obj.setSolicitacao(dados);

		avalService.setShowProgress(true);
		avalService.enviar(obj);
	}

	/**
	 * Second step after a successful rating. If neither mark is checked there is nothing to send
	 * and the screen closes.
	 */
	private void marcarTaxista() {

		if (!deveBloquear() && !deveFavoritar()) {
			voltar();

		}else{
			if(marcarService == null){
				marcarService = new MarcarTaxistaService(this, new ICallback() {
					@Override
					public void callback(String msgErro, Serializable resposta) {
						// The screen closes whether the marking succeeded or failed; the error
						// message is not inspected.
						handler.post(new Runnable() {
							@Override
							public void run() {
								voltar();
							}
						});
					}
				});
			}

			MarcarTaxistaObj obj = new MarcarTaxistaObj();
			obj.setUser_id(configObj.getToken());
			obj.setTaxista_id(taxistaID);
			obj.setCliente_id(clienteObj.getClienteID());

			String opcao;
			// A mark is only valid with a matching grade: block needs 1 and favorite needs 5.
			// Example: block checked with nota 3 falls through to the logged error and closes
			// without sending. Block is tested first.
			if (deveBloquear() && nota == 1) {
				opcao = TipoRelacionamentoEnum.BLOQUEADO.getData();
				
			}else if (deveFavoritar() && nota == 5) {
				opcao = TipoRelacionamentoEnum.FAVORITO.getData();
				
			}else{
				CrashUtil.logException(new Exception("Marcação do taxista inválida: "+deveBloquear()+" / "+deveFavoritar()+" / "+nota));
				voltar();
				return;
			}

			obj.setTipo_relacionamento(opcao);

			marcarService.setShowProgress(true);
			marcarService.enviar(obj);
		}
	}

	/**
	 * The check images hold a Boolean tag; anything other than TRUE, including a missing tag,
	 * counts as unchecked.
	 */
	private boolean deveBloquear() {
		return Boolean.TRUE.equals(imgCheckBloquearTaxista.getTag());
	}

	private boolean deveFavoritar() {
		return Boolean.TRUE.equals(imgCheckAdicionarLista.getTag());
	}

	/**
	 * Looks up the views, applies the fonts and sets every check tag to false. The block label
	 * text is swapped for moto-taxi or executive-car builds.
	 */
	private void inicializarView() { 

		Typeface fonteMedium = Util.getCustomFontMedium(this);
		txtAdicionarLista = findViewById(R.id.txtAdicionarLista);
		txtBloquearTaxista = findViewById(R.id.txtBloquearTaxista);

		txtAdicionarLista.setTypeface(fonteMedium);
		txtBloquearTaxista.setTypeface(fonteMedium);
		
		int estiloTitulo = Util.getCustomFontBold(this).getStyle();
		
		if (Util.isMotoTaxi(this)) {
			txtBloquearTaxista.setText(R.string.moto_bloquearTaxista);
			
		}else if (Util.isTaxiExecutivo(this)) {
			txtBloquearTaxista.setText(R.string.carro_bloquearTaxista);
		}
		
		txtDistancia = findViewById(R.id.txtDistancia);
		txtTempo = findViewById(R.id.txtTempo);
		txtData = findViewById(R.id.txtData);
		txtNome = findViewById(R.id.txtNome);

		txtDistancia.setTypeface(fonteMedium, estiloTitulo);
		txtTempo.setTypeface(fonteMedium, estiloTitulo);
		txtData.setTypeface(fonteMedium, estiloTitulo);
		txtNome.setTypeface(fonteMedium, estiloTitulo);

		layFavoritarTaxista = findViewById(R.id.layFavoritarTaxista);

		imgCheckAdicionarLista = findViewById(R.id.imgCheckAdicionarLista);
		imgCheckAdicionarLista.setOnClickListener(this);
		imgCheckAdicionarLista.setTag(false);

		// Labels use labelClick, which maps each label to its check image, while the images
		// themselves use this activity's onClick.
		txtAdicionarLista.setOnClickListener(labelClick);

		imgCheckBloquearTaxista = findViewById(R.id.imgCheckBloquearTaxista);
		imgCheckBloquearTaxista.setOnClickListener(this);
		imgCheckBloquearTaxista.setTag(false);
		txtBloquearTaxista.setOnClickListener(labelClick);

		imgCheckNaoDesejoAvaliar = findViewById(R.id.imgCheckNaoDesejoAvaliar);
		imgCheckNaoDesejoAvaliar.setOnClickListener(this);
		imgCheckNaoDesejoAvaliar.setTag(false);

		imgCheckRuim = findViewById(R.id.imgCheckRuim);
		imgCheckRuim.setOnClickListener(this);
		imgCheckRuim.setTag(false);

		imgCheckRegular = findViewById(R.id.imgCheckRegular);
		imgCheckRegular.setOnClickListener(this);
		imgCheckRegular.setTag(false);

		imgCheckMuitoBom = findViewById(R.id.imgCheckMuitoBom);
		imgCheckMuitoBom.setOnClickListener(this);
		imgCheckMuitoBom.setTag(false);
		// The default grade is set before the initial selection below, which runs the same path as
		// tapping the very-good box so its label style and the saved setup match.
		nota = 5;

		txtCheckMuitoBom = findViewById(R.id.txtCheckMuitoBom);
		txtCheckMuitoBom.setOnClickListener(labelClick);
		txtCheckRegular = findViewById(R.id.txtCheckRegular);
		txtCheckRegular.setOnClickListener(labelClick);
		txtCheckRuim = findViewById(R.id.txtCheckRuim);
		txtCheckRuim.setOnClickListener(labelClick);
		txtNaoDesejoAvaliar = findViewById(R.id.txtNaoDesejoAvaliar);
		txtNaoDesejoAvaliar.setOnClickListener(labelClick);

		txtCheckMuitoBom.setTypeface(fonteMedium);
		txtCheckRegular.setTypeface(fonteMedium);
		txtCheckMuitoBom.setTypeface(fonteMedium);
		txtCheckRuim.setTypeface(fonteMedium);
		txtNaoDesejoAvaliar.setTypeface(fonteMedium);

		Button btnBack = findViewById(R.id.btnBackHeader);
		btnBack.setVisibility(View.GONE);
		TextView txtHeader = findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.avaliacao);

		btnEnviar = findViewById(R.id.btnEnviar);
		btnEnviar.setTypeface(Util.getCustomFontBold(this));
		StyleUtil.drawThemeColoredButton(this, btnEnviar);
		btnEnviar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// While the opt-out box is checked, Send closes the screen with no request.
				if (Boolean.FALSE.equals(imgCheckNaoDesejoAvaliar.getTag())) {
					gravarAvaliacao();
				}else {
					voltar();
				}
			}
		});

		imgFoto = findViewById(R.id.imgFoto);

		configurarCheckboxes(imgCheckMuitoBom);
	}

	/**
	 * Uses the details held in DetalhesTaxistaObj's static response when present and only requests
	 * them when it is null. The service callback is created once.
	 */
	private void carregarDetalhes() {

		if(detalheService == null){
			detalheService = new DetalhesTaxistaService(this, new ICallback() {
				@Override
				public void callback(String msgErro, Serializable resposta) {
					// The callback posts to the main thread and, on success, posts a second time
					// before filling the views.
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (Util.ehVazio(msgErro) && resposta != null && ((DetalhesTaxistaObj)resposta).isSuccess()) {
								handler.post(new Runnable() {
									@Override
									public void run() {
										prepararPreenchimento(((DetalhesTaxistaObj) resposta).getResponse());
									}
								});
							}else{
								// On any failure, including a missing or unsuccessful response, a
								// warning with the error text is shown and the screen closes once
								// it is dismissed.
								Util.showMessageAviso(AvaliarTaxistaActivity.this, msgErro, new ICallback() {
									@Override
									public void callback(String msgErro, Serializable resposta) {
										voltar();
									}
								});
							}
						}
					});
				}
			});
		}

		if(DetalhesTaxistaObj.getStaticResponse() == null){
			DetalhesTaxistaObj obj = new DetalhesTaxistaObj();
			obj.setCliente_id(clienteObj.getClienteID());
			obj.setId(solicitacaoID);
			obj.setUser_id(configObj.getToken());
			detalheService.enviar(obj);	
		}else{
			prepararPreenchimento(DetalhesTaxistaObj.getStaticResponse());
		}
	}
	
	/**
	 * Keeps the details for preencherCampos and preencherFoto, which read them from the field.
	 */
	private void prepararPreenchimento(DetalhesTaxistaObj.DetalhesTaxistaJson detalhes) {
		this.detalhes = detalhes;
		preencherCampos();
		preencherFoto();
	}

	private void preencherCampos() {

		txtNome.setText(detalhes.getTaxista().getNome());

		boolean ehMarcado = detalhes.getTaxista().getRelacionamentoCliente() != null ? 
				TipoRelacionamentoEnum.isFavorito(detalhes.getTaxista().getRelacionamentoCliente().getTipo_relacionamento()) : false;

		// The favorite option is hidden when the driver is already a favorite of this client or
		// when the client setup does not allow choosing a driver.
		if (ehMarcado || !clienteObj.getPermiteSelecaoTaxista()) {
			this.layFavoritarTaxista.setVisibility(View.GONE);
		}

		String inicio = Util.getDataFormatada(detalhes.getInicio_corrida());

		if (!Util.ehVazio(inicio)) {
			// Only the first 10 characters of the formatted start time are shown.
			txtData.setText(inicio.substring(0, 10));
			
		}else{
			txtData.setText(" - ");
		}

		String tempo = getString(R.string.tempo_total_de) + " " + Util.calcularTempoTotal(this, detalhes.getInicio_corrida(), detalhes.getFinal_corrida()); 
		txtTempo.setText(tempo);

		try {
			Double distTotal = detalhes.getDistancia_percorrida_km();
			String kmFormatado= Util.formatarKilometragem(distTotal);

			// Distances under 1 use the meter suffix, the others the kilometer suffix. Example:
			// 0.4 gets the "m" string and 12.5 gets "km", each followed by the "percorridos" text.
			if (distTotal.doubleValue() < 1) {
				kmFormatado = kmFormatado + " " + getResources().getString(R.string.passageiro_m) +" "+ getString(R.string.percorridos);

			}else{
				kmFormatado = kmFormatado + " " + getResources().getString(R.string.passageiro_km) +" "+ getString(R.string.percorridos);
			}

			txtDistancia.setText(kmFormatado);
		} catch (Exception e) {
			txtDistancia.setText("");
		}
	}

	/**
	 * The photo is loaded only when the driver has a photo id. The URL from the details is
	 * preferred, with one built from the id as fallback.
	 */
	private void preencherFoto() {
		if (Util.ehVazio(detalhes.getTaxista().getFoto_rosto_id())) {
			return;
		}

		String fotoUrl = detalhes.getTaxista().getFoto_rosto_url();
		
		if(Util.ehVazio(fotoUrl)){
			fotoUrl = Util.getFotoUrlPeloId(this, detalhes.getTaxista().getFoto_rosto_id());
		}
		
		if(Util.ehVazio(fotoUrl)){
			return;
		}
		
		// Glide.with throws when given a destroyed activity, which can happen when the details
		// arrive after the screen closed.
		if(isDestroyed()){
			return;
		}
		
		Glide.with(this)
		.asDrawable()
		.load(fotoUrl)
		.into(new CustomTarget<Drawable>() {
			@Override
			public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
				imgFoto.setImageDrawable(resource);
			}

			@Override
			public void onLoadCleared(@Nullable Drawable placeholder) { }
		});
	}

	/**
	 * Routes a tap on a label to the matching check image. The favorite and block labels do
	 * nothing while their images are disabled.
	 */
	private OnClickListener labelClick =  new OnClickListener() {
		@Override
		public void onClick(View v) { 
			if (v.getId() == R.id.txtCheckMuitoBom) {
				configurarCheckboxes(imgCheckMuitoBom);
			}
			if (v.getId() == R.id.txtCheckRegular) {
				configurarCheckboxes(imgCheckRegular);
			}
			if (v.getId() == R.id.txtCheckRuim) {
				configurarCheckboxes(imgCheckRuim);
			}
			if (v.getId() == R.id.txtNaoDesejoAvaliar) {
				configurarCheckboxes(imgCheckNaoDesejoAvaliar);
			}
			if (v.getId() == R.id.txtAdicionarLista && imgCheckAdicionarLista.isEnabled()) {
				configurarCheckboxes(imgCheckAdicionarLista);
			}
			if (v.getId() == R.id.txtBloquearTaxista && imgCheckBloquearTaxista.isEnabled()) {
				configurarCheckboxes(imgCheckBloquearTaxista);
			}
		}
	};

	@Override
	public void onClick(View v) {
		configurarCheckboxes(v);
	}

	/**
	 * Applies a tap on any check image and keeps the selections consistent. The three grades and
	 * opt-out work like radio buttons: they are toggled only while unchecked, so tapping a checked
	 * one leaves it checked. Favorite and block are always toggled, so they can be turned on and
	 * off.
	 */
	private void configurarCheckboxes(View v) {

		if (Boolean.FALSE.equals(v.getTag()) || R.id.imgCheckAdicionarLista == v.getId() || R.id.imgCheckBloquearTaxista == v.getId()) {
			Util.atualizarCheckbox(this, (ImageView) v);
		}

		switch (v.getId()) {
		case R.id.imgCheckAdicionarLista:
			updateTextStyle(txtAdicionarLista, (Boolean) v.getTag());
			// Checking favorite also selects very good, which unchecks bad and block through the
			// very-good case. A favorite can therefore only be saved with grade 5.
			if (deveFavoritar() && imgCheckMuitoBom.getTag() == (Boolean) false) {
				configurarCheckboxes(imgCheckMuitoBom);
			}
			break;

		case R.id.imgCheckBloquearTaxista:
			updateTextStyle(txtBloquearTaxista,(Boolean) v.getTag());
			// Checking block also selects bad, which unchecks very good and favorite through the
			// bad case, pairing block with grade 1.
			if (deveBloquear() && imgCheckRuim.getTag() == (Boolean) false) {
				configurarCheckboxes(imgCheckRuim);
			}
			break;

		case R.id.imgCheckMuitoBom:

			updateTextStyle(txtCheckMuitoBom, (Boolean) v.getTag());
			// Very good clears block but keeps favorite, since the two may go together.
			clearCheckedViews(imgCheckRegular, imgCheckRuim, imgCheckBloquearTaxista, imgCheckNaoDesejoAvaliar);
			nota = 5;
			if (v.getTag() == (Boolean) false && deveFavoritar()) {
				configurarCheckboxes(imgCheckAdicionarLista);
			}
			setNormalTextStyle(txtCheckRegular, txtCheckRuim, txtBloquearTaxista, txtNaoDesejoAvaliar);
			break;

		case R.id.imgCheckRegular:

			updateTextStyle(txtCheckRegular, (Boolean) v.getTag());
			// Regular clears both marks, because neither is valid with grade 3.
			clearCheckedViews(imgCheckMuitoBom, imgCheckAdicionarLista, imgCheckRuim, imgCheckBloquearTaxista, imgCheckNaoDesejoAvaliar);
			nota = 3;
			setNormalTextStyle(txtCheckMuitoBom, txtAdicionarLista, txtCheckRuim, txtBloquearTaxista, txtNaoDesejoAvaliar);
			break;

		case R.id.imgCheckRuim:

			updateTextStyle(txtCheckRuim, (Boolean) v.getTag());
			// Bad keeps block and clears favorite, mirroring the very-good case.
			clearCheckedViews(imgCheckMuitoBom, imgCheckAdicionarLista, imgCheckRegular, imgCheckNaoDesejoAvaliar);
			nota = 1;
			if (v.getTag() == (Boolean) false && deveBloquear()) {
				configurarCheckboxes(imgCheckBloquearTaxista);
			}
			setNormalTextStyle(txtCheckMuitoBom, txtAdicionarLista, txtCheckRegular, txtNaoDesejoAvaliar);
			break;

		// Reached only by the opt-out box. It clears every other box and leaves nota as it was.
		default:
			updateTextStyle(txtNaoDesejoAvaliar, (Boolean) v.getTag());
			clearCheckedViews(imgCheckMuitoBom, imgCheckAdicionarLista, imgCheckRegular, imgCheckRuim, imgCheckBloquearTaxista);
			setNormalTextStyle(txtCheckMuitoBom, txtAdicionarLista, txtCheckRegular, txtCheckRuim, txtBloquearTaxista);
			break;
		}

		// The current grade and whether any mark is checked are saved after every change, so the
		// stored setup follows the screen.
		AvaliacaoSetupObj obj = AvaliacaoSetupObj.carregar(this);
		obj.setNota(nota);
		obj.setChecked(deveBloquear() || deveFavoritar());
		obj.salvar(this);
	}

	/**
	 * Unchecks each given image through Util.definirCheckbox.
	 */
	private void clearCheckedViews(ImageView... views) {
		for (ImageView img : views) {
			Util.definirCheckbox(this, img, false);
		}
	}

	/**
	 * Resets each label to the unselected color and medium font without reading any tag.
	 */
	private void setNormalTextStyle(TextView... views) {
		for (TextView txt : views) {
			txt.setTextColor(getResources().getColor(R.color.font_color_three));
			txt.setTypeface(Util.getCustomFontMedium(this));
		}
	}

	/**
	 * A checked tag gives the theme's primary color with the bold style; an unchecked one gives
	 * the neutral color and the medium font.
	 */
	private void updateTextStyle(TextView view, boolean tag) {
		if (tag) {
			view.setTextColor(StyleUtil.getThemeColorPrimary(this));
			view.setTypeface(Util.getCustomFontMedium(this), Util.getCustomFontBold(this).getStyle());
			
		} else {
			view.setTextColor(getResources().getColor(R.color.font_color_three));
			view.setTypeface(Util.getCustomFontMedium(this));
		}
	}

	/**
	 * Every exit path reports RESULT_OK, including failed requests, so the caller cannot tell from
	 * the result how the rating ended.
	 */
	private void voltar() {
		setResult(RESULT_OK);
		finish();
	}
}
