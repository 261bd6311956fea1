/*
 * Screen for registering a payment card: number, expiry, CVV, holder name and, when
 * ClienteSetupObj requires it, the holder's CPF. Text watchers reformat each field as the user
 * types. salvarCartao runs the verifica* checks in order and stops at the first failure; each
 * check shows a warning and moves focus to its field. If all checks pass, it strips the formatting
 * and sends a CadastroCartaoObj through CadastrarCartaoService. On success the returned card is
 * added to ClienteCartoesObj and saved, a message is shown, and the screen closes. Intent extras
 * can start a pending-account check in onCreate or fill the fields from a stored card in onResume.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import br.com.ixdaro.passenger.drivermachine.BaseFragmentActivity;
import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;
import br.com.ixdaro.passenger.drivermachine.obj.json.CadastroCartaoObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteCartoesObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixdaro.passenger.drivermachine.servico.CadastrarCartaoService;
import br.com.ixdaro.passenger.drivermachine.servico.VerificarPendenciasCartaoService;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback2;
import br.com.ixdaro.passenger.drivermachine.util.CheckApp;
import br.com.ixdaro.passenger.drivermachine.util.ModalBottomSheet;
import br.com.ixdaro.passenger.drivermachine.util.StyleUtil;
import br.com.ixdaro.passenger.drivermachine.util.Util;
import br.com.util.CustomTextWatcher;

import java.io.Serializable;

public class CartaoActivity extends BaseFragmentActivity {
	/**
	 * Result of each field check, with codes OK=1, VAZIO=2 and INVALIDO=3. salvarCartao proceeds
	 * only on OK.
	 */
	public enum TipoErroInput {
		OK(1), VAZIO(2), INVALIDO(3);

		private int tipo;

		TipoErroInput(int tipo) {
			this.tipo = tipo;
		}

		public int getData() {
			return tipo;
		}
	}

	/**
	 * When true, onCreate asks the server whether the account still has pending items before a
	 * card can be added.
	 */
	public final static String EXTRA_VERIFICAR_PENDENCIAS_CARTAO = "EXTRA_VERIFICAR_PENDENCIAS_CARTAO";
	/**
	 * Index into ClienteCartoesObj's card array. It is read only when EXTRA_CARREGAR_CARTAO is
	 * true.
	 */
	public static String EXTRA_CARTAO_INDEX = "cartao_index_extra";
	public static String EXTRA_CARREGAR_CARTAO = "carregar_cartao_extra";

	/**
	 * Compared with the error text of a failed connection to choose the attempts-exceeded message
	 * over the generic no-internet one.
	 */
	private final static String TENTATIVAS_EXCEDIDAS = "Too Many Requests";
	
	//UI
	EditText edtNumeroCartao, edtValidade, edtCVV, edtNomeCartao, edtCpfTitularCartao;
	Button salvarCartao;
	
	private LayoutInflater mInflater;
	
	private AppCompatTextView txtHeader;
	private Button btnAdicionarCartao;
	
	ProgressDialog pd;
	
	ClienteSetupObj cliente;
	FcmConfigObj configObj;

	/**
	 * Stored card shown when EXTRA_CARREGAR_CARTAO is set. It is filled in onResume from the index
	 * extra.
	 */
	private ClienteCartoesObj.CartaoObj cartao;
	private Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meus_cartoes_detalhes);

		// Created on the main thread here, so the success message posted through it in
		// salvarCartao is shown on that thread.
		handler = new Handler();

		cliente = ClienteSetupObj.carregar(this);
		configObj = FcmConfigObj.carregar(this);

		pd = Util.getProgressDialog(this);
		pd.setTitle(getResources().getString(R.string.tituloEnviando));
		pd.setMessage(getResources().getString(R.string.encriptandoCartao));
		pd.setIndeterminate(true);
		pd.setCancelable(false);

		// Must run after cliente is loaded, because it reads isExigirCpfPortadorCartao to show or
		// hide the CPF field.
		inicializarView();

		if(getIntent().getBooleanExtra(EXTRA_VERIFICAR_PENDENCIAS_CARTAO, false)){
			chamarServicePendencias();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		CheckApp.setRunning(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		CheckApp.setRunning(true);

		// Runs on every resume, so the stored card's name, hint and expiry are set again each time
		// the screen returns to the foreground.
		if(getIntent().getBooleanExtra(EXTRA_CARREGAR_CARTAO, false)){
			int cartaoIndex = getIntent().getIntExtra(EXTRA_CARTAO_INDEX, -1);

			// A missing index arrives as -1 and closes the screen. So does an index past the end
			// of the stored array.
			if(cartaoIndex < 0){
				finish();
				return;
			}

			ClienteCartoesObj.CartaoObj[] cartoes = ClienteCartoesObj.getInstance(this).getCartoes();
			if(cartoes == null || cartoes.length <= cartaoIndex){
				finish();
				return;
			}

			cartao = cartoes[cartaoIndex];
			edtNomeCartao.setText(cartao.getNome_portador());
			// The number comes masked, which the number watcher would strip: it shows as the hint
			edtNumeroCartao.setHint(cartao.getNumero());
			// Month and year are joined and then reformatted by the expiry watcher. For example,
			// "12" + "2025" gives "122025", which is shown as "12   2025".
			edtValidade.setText(cartao.getMes_expiracao() + cartao.getAno_expiracao());
		}
	}

	public void inicializarView(){
		txtHeader = findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.adicionarCartao);

		Typeface fonteMedium = Util.getCustomFontMedium(this);

		final Button btnBack = findViewById(R.id.btnBackHeader);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		edtNumeroCartao = findViewById(R.id.edtNumeroCartao);
		edtValidade = findViewById(R.id.edtValidadeCartao);
		edtCVV = findViewById(R.id.edtCvvCartao);
		edtNomeCartao = findViewById(R.id.edtNomeCartao);
		edtCpfTitularCartao = findViewById(R.id.edtCpfTitularCartao);
		
		edtNumeroCartao.setTypeface(fonteMedium);
		edtValidade.setTypeface(fonteMedium);
		edtNomeCartao.setTypeface(fonteMedium);
		edtCVV.setTypeface(fonteMedium);

		if(cliente.isExigirCpfPortadorCartao()){
			edtCpfTitularCartao.setVisibility(View.VISIBLE);
			edtCpfTitularCartao.setTypeface(fonteMedium);
		}else{
			edtCpfTitularCartao.setVisibility(View.GONE);
		}

		edtCpfTitularCartao.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				Util.formatarEditTextCpf(s, start, before, count, edtCpfTitularCartao, CartaoActivity.this);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		edtNomeCartao.addTextChangedListener(new CustomTextWatcher(edtNomeCartao, Util.getCustomFontSourceSansProBold(this), fonteMedium));

		salvarCartao = findViewById(R.id.btnSalvarCartao);
		StyleUtil.drawThemeColoredButton(this, salvarCartao);
		salvarCartao.setTypeface(Util.getCustomFontBold(this));

		final TextView txtSlash = findViewById(R.id.txtSlash);

		// Keeps only digits and groups them into at most four blocks of four, separated by single
		// spaces. "4111111111111111" becomes "4111 1111 1111 1111", and any digit after the
		// sixteenth is dropped. The font turns bold while the field has text.
		edtNumeroCartao.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence text, int start, int before, int count) {
                    	if (text.toString().length() > 0) {
                    		edtNumeroCartao.setTypeface(Util.getCustomFontSourceSansProBold(CartaoActivity.this));
                    	} else {
                    		edtNumeroCartao.setTypeface(fonteMedium);
                    	}
                    }

                    @Override
                    public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

                    @Override
                    public void afterTextChanged(final Editable edt) {
						final String original = edt.toString();
                        final StringBuilder finalString = new StringBuilder("");
                        final String numero = original.replaceAll("[^0-9]", "");

                        String numeroPart;
                        for (int i = 0; i < 4; i++) {
                            if (numero.length() > i*4) {
                                numeroPart = numero.substring(i*4, Math.min((i + 1)*4, numero.length()));
                                if (!Util.ehVazio(finalString.toString())) {
                                    finalString.append(" ");
                                }
                                finalString.append(numeroPart);
                            }
                        }
                        // replace triggers this watcher again. It stops because the second pass
                        // produces the same text and skips the replace.
                        if (!finalString.toString().equals(edt.toString())) {
                            edt.replace(0, edt.length(), finalString.toString());
                        }
                    }
                }
        );
		
		edtValidade.addTextChangedListener(new TextWatcher() {
				// Text as it was before the current edit. afterTextChanged uses it to detect a
				// deletion inside the gap after the month.
				String beforeText;
				      
			    @Override
			    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			    	beforeText = text.toString();
			    }
				
				@Override
                public void onTextChanged(CharSequence text, int start, int before, int count) {
                	if (text.toString().length() > 0) {
                		edtValidade.setTypeface(Util.getCustomFontSourceSansProBold(CartaoActivity.this));
                	} else {
                		edtValidade.setTypeface(Util.getCustomFontMedium(CartaoActivity.this));
                	}
                 }

                 @Override
                 public void afterTextChanged(final Editable edt) {
                	 final String numero;
                	 final String original = edt.toString(); 
                	 
                	 final int monthLength = 2; 
                	 final int yearLength = 4;
                	 
                	 // The slash appears once the text is longer than the month and hides at one
                	 // character. At lengths 0 and 2 its visibility is left as it was.
                	 if (original.length() > monthLength ) {
                		 txtSlash.setVisibility(View.VISIBLE);
                     } else if (original.length() > 0 && original.length() < monthLength) {
                    	 txtSlash.setVisibility(View.INVISIBLE);
                     }
                	 
					 final StringBuilder finalString = new StringBuilder("");
                	 // Handles a backspace inside the spaces after the month: the text got
                	 // shorter, the old text's first space was right after the two month digits,
                	 // and one space was removed. In that case the month's second digit is cut out
                	 // too. For example, "12   " edited to "12  " passes the test (4-1 == 3),
                	 // becomes "1  ", and cleans to "1". Without this, the reformat would put the
                	 // deleted space straight back.
                	 if (beforeText != null && beforeText.length() > edt.length() && beforeText.indexOf(' ') == monthLength && beforeText.lastIndexOf(' ')-1 == original.lastIndexOf(' ')) {
                		 final int posicaoEspaco = beforeText.indexOf(' '); 
                		 if (posicaoEspaco > 1) {
                			 numero = original.substring(0, posicaoEspaco-1) + original.substring(posicaoEspaco, original.length());
                		 } else {
                			 numero = original;
                		 }
                	 } else {
                		 numero = original;
                	 }
                	 
                     // Only digits go into the rebuilt text, whatever spaces or marks were typed.
                     final String numeroLimpo = numero.replaceAll("[^0-9]", ""); 
                     

                     // The first two digits are the month, followed by three spaces and then the
                     // year, cut to four digits. For example, "1225" becomes "12   25".
                     if (numeroLimpo.length() >= monthLength) {
                     	finalString.append(numeroLimpo.substring(0, monthLength)).append("   ");
                     	if (numeroLimpo.length() >= monthLength + yearLength) {
                     		finalString.append(numeroLimpo.substring(monthLength, monthLength + yearLength));
                     	} else {
                     		finalString.append(numeroLimpo.substring(monthLength, numeroLimpo.length()));
                     	}
                     } else {
                     	finalString.append(numeroLimpo.substring(0, numeroLimpo.length()));
                     }

                     // As with the number field, this equality check ends the re-entry caused by
                     // replace.
                     if (!finalString.toString().equals(edt.toString())) {
                     	edt.replace(0, edt.length(), finalString.toString());
                     }
                 }
            });
		
		// Removes every non-digit from the CVV. The watcher sets no length limit.
		edtCVV.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            	if (text.toString().length() > 0) {
            		edtCVV.setTypeface(Util.getCustomFontSourceSansProBold(CartaoActivity.this));
            	} else {
            		edtCVV.setTypeface(Util.getCustomFontMedium(CartaoActivity.this));
            	}
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

            @Override
            public void afterTextChanged(final Editable edt) {
                final String original = edt.toString();
                final String limpo = original.replaceAll("[^0-9]", "");

                if (!limpo.equals(edt.toString())) {
                    edt.replace(0, edt.length(), limpo);
                }
            }
        });

		salvarCartao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				salvarCartao();
			}
		});
	}

	/**
	 * Checks run in this order: name, CPF (only when required), number, expiry, CVV. Each failing
	 * check has already shown its own warning, so the method just returns.
	 */
	public void salvarCartao(){
		if (verificaNome() != TipoErroInput.OK) {
			return;
		}

		if(cliente.isExigirCpfPortadorCartao()) {
			if (verificarCpf() != TipoErroInput.OK) {
				return;
			}
		}

		if (verificaNumero() != TipoErroInput.OK) {
			return;
		}

		if (verificaValidade() != TipoErroInput.OK) {
			return;
		}

		if (verificaCVV() != TipoErroInput.OK) {
			return;
		}

		final String name = edtNomeCartao.getText().toString();
		String number = edtNumeroCartao.getText().toString();
		number = number.replaceAll("[^0-9]", "");
		String validade = edtValidade.getText().toString();
		validade = validade.replaceAll("[^0-9]", "");
		// verificaValidade has ensured at least four digits, so the month substring is in range.
		// The year is everything after the month: "122025" gives month "12" and year "2025", while
		// "1225" gives year "25".
		final String month = validade.substring(0,2);
		final String year = validade.substring(2);
		final String cvv = edtCVV.getText().toString();

		// Stays empty when the holder's CPF is not required. Otherwise it is the field text as
		// shown, formatting included.
		String cpfTitular = "";

		if(cliente.isExigirCpfPortadorCartao()){
			cpfTitular = edtCpfTitularCartao.getText().toString();
		}

		// Mostra o pd enquanto encripta o cartão
		if(pd != null) {
			pd.show();
		}

		final CadastrarCartaoService service = new CadastrarCartaoService(this, new ICallback2() {
			@Override
			public void callback(String erro, Serializable data, boolean connectionFailed) {
				final CadastroCartaoObj obj = (CadastroCartaoObj) data;
				// A null response counts as a failure, the same as isSuccess false.
				final boolean success = obj != null && obj.isSuccess();

				if(!success){
					// On a connection failure the rate-limit message is shown only when erro
					// matches TENTATIVAS_EXCEDIDAS exactly. Other failures show erro only if it is
					// non-empty.
					if(connectionFailed){
						if (TENTATIVAS_EXCEDIDAS.equals(erro))
							Util.showMessageAviso(CartaoActivity.this, getResources().getString(R.string.limiteTentativasExcedido));
						else {
							Util.showMessageAviso(CartaoActivity.this, getResources().getString(R.string.internetNOK));
						}

						return;
					}

					if(!Util.ehVazio(erro)){
						Util.showMessageAviso(CartaoActivity.this, erro);
					}

					return;
				}

				ClienteCartoesObj.CartaoObj cartao = obj.getResponse();

				final ClienteCartoesObj cartoesObj = ClienteCartoesObj.getInstance(CartaoActivity.this);
				// The card returned by the server, not the one typed in, is added and then saved.
				cartoesObj.addCartao(cartao, CartaoActivity.this);
				cartoesObj.salvar(CartaoActivity.this);

				handler.post(new Runnable() {
					@Override
					public void run() {
						// The server's message wins when it is non-empty. Otherwise status "P"
						// picks the pending text and any other status picks the created text.
						String msgAviso = Util.ehVazio(cartao.getMensagem())
								? "P".equals(cartao.getStatus()) ? CartaoActivity.this.getString(R.string.cartaoCriadoPendente) : CartaoActivity.this.getString(R.string.cartaoCriadoOk)
								: cartao.getMensagem();

						Util.showMessage(CartaoActivity.this, CartaoActivity.this.getString(R.string.aviso), 0, msgAviso, new ICallback() {
							@Override
							public void callback(String erro, Serializable data) {
								// Closing the message also closes the screen.
								back();
							}
						});
					}
				});
			}
		});

		final CadastroCartaoObj cartao = new CadastroCartaoObj();
		cartao.setCliente_id(cliente.getClienteID());
		cartao.setUser_id(configObj.getToken());
		cartao.setNome_portador(name);
		cartao.setNumero_cartao(number);
		cartao.setMes_expiracao(month);
		cartao.setAno_expiracao(year);
		cartao.setCodigo_verificacao(cvv);
		cartao.setCpfPortador(cpfTitular);

		service.enviar(cartao);

		// Esconde o pd depois de chamar o serviço;
		if(pd != null) {
			pd.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consumes the first back press without letting the default handling finish the screen,
	    // and starts tracking it so that onKeyUp can recognise the same press.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	        event.startTracking();
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Only a tracked back press that was not cancelled runs back(), which closes the screen
	    // with the fade animation.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
	       back();
	    }
	    return super.onKeyUp(keyCode, event);
	}
	
	private void back() {
		finish();
		// Must follow finish() so that the fade replaces the default exit transition.
		overridePendingTransition(R.anim.anim_no_slide, R.anim.anim_fade_out);
	}
	
	public TipoErroInput verificaNome() {
		final ICallback callbackFoco = new ICallback() {
			@Override
			public void callback(String requestType, Serializable data) {
				edtNomeCartao.requestFocus();
			}
		};

		// Trimmed so that a name made only of spaces counts as empty.
		final String texto = edtNomeCartao.getText().toString().trim();

		if (texto == null || texto.length() == 0) {
			Util.showMessageAviso(this, "Por favor, preencha o nome", callbackFoco);
			return TipoErroInput.VAZIO;
		}
		return TipoErroInput.OK;
	}

	public TipoErroInput verificarCpf(){
		final ICallback callbackFoco = new ICallback() {
			@Override
			public void callback(String errorType, Serializable data) {
				edtCpfTitularCartao.requestFocus();
			}
		};

		// Only the digits are counted and validated, so the mask added by formatarEditTextCpf does
		// not affect the check.
		final String cpf = edtCpfTitularCartao.getText().toString().trim().replaceAll("[^0-9]", "");

		if(cpf.length() == 0){
			Util.showMessageAviso(this, R.string.cpfVazio, callbackFoco);
			return TipoErroInput.VAZIO;
		}

		if(!Util.validarCpf(this, cpf)) {
			Util.showMessageAviso(this, R.string.cpfinvalido, callbackFoco);
			return TipoErroInput.INVALIDO;
		}

		return TipoErroInput.OK;
	}

	public TipoErroInput verificaNumero() {
		final ICallback callbackFoco = new ICallback() {
			@Override
			public void callback(String requestType, Serializable data) {
				edtNumeroCartao.requestFocus();
			}
		};
		
		final String numero = edtNumeroCartao.getText().toString().replaceAll("[^0-9]", "");

		if (numero == null || numero.length() == 0) {
			Util.showMessageAviso(this, R.string.numeroCartaoVazio, callbackFoco);
			return TipoErroInput.VAZIO;
		} else {
			// Fewer than 13 digits is rejected. Because the number watcher keeps at most 16, a
			// card number that passes has 13 to 16 digits.
			if (numero.length() < 13) {
				Util.showMessageAviso(this, R.string.numeroCartaoInvalido, callbackFoco);
				return TipoErroInput.INVALIDO;
			}
			return TipoErroInput.OK;
		}
	}
	
	public TipoErroInput verificaValidade() {
		final String validadeCartao = edtValidade.getText().toString().replaceAll("[^0-9]", "");

		final ICallback callbackFoco = new ICallback() {
			@Override
			public void callback(String requestType, Serializable data) {
				edtValidade.requestFocus();
			}
		};
		// Anything under four digits, including a half-typed date, returns VAZIO with the
		// invalid-expiry message. Otherwise the first two digits are the month and must be 1 to
		// 12, so "13   25" and "00   25" are rejected.
		if (validadeCartao.length() < 4) {
			Util.showMessageAviso(this, R.string.validadeCartaoInvalida, callbackFoco);
			return TipoErroInput.VAZIO;
		} else {
			int mes = Integer.parseInt(validadeCartao.substring(0,2));
			if (mes < 1 || mes > 12) {
				Util.showMessageAviso(this, R.string.validadeCartaoMesInvalido, callbackFoco);
				return TipoErroInput.INVALIDO;
			}
			return TipoErroInput.OK;
		}
	}
	
	public TipoErroInput verificaCVV() {
		final ICallback callbackFoco = new ICallback() {
			@Override
			public void callback(String requestType, Serializable data) {
				edtCVV.requestFocus();
			}
		};
		
		final String cvvCartao = edtCVV.getText().toString();

		if (cvvCartao == null || cvvCartao.length() == 0) {
			Util.showMessageAviso(this, R.string.cvvCartaoVazio, callbackFoco);
			return TipoErroInput.VAZIO;
		} else {
			// Fewer than three digits is rejected. There is no upper length limit here.
			if (cvvCartao.length() < 3) {
				Util.showMessageAviso(this, R.string.cvvCartaoInvalido, callbackFoco);
				return TipoErroInput.INVALIDO;
			}

			return TipoErroInput.OK;
		}
	}

    private void chamarServicePendencias(){
        // With null data, the callback shows the no-internet sheet. A failed response lists each
        // server error on its own line. Dismissing either sheet closes the screen, while a
        // successful response leaves it open.
        VerificarPendenciasCartaoService service = new VerificarPendenciasCartaoService(this, new ICallback() {
            @Override
            public void callback(String erro, Serializable data) {
                if(data != null) {
                    DefaultObj response = (DefaultObj) data;

                    if (!response.isSuccess()) {
                        StringBuilder erros = new StringBuilder();

                        for (int i = 0; i < response.getErros().length; i++) {
                            erros.append(response.getErros()[i]).append("\n");
                        }

                        ModalBottomSheet.show(CartaoActivity.this, CartaoActivity.this.getString(R.string.necessarioValidarConta), erros.toString(), false, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                CartaoActivity.this.finish();
                            }
                        });
                    }
                }else{
                    ModalBottomSheet.show(CartaoActivity.this, CartaoActivity.this.getString(R.string.aviso), CartaoActivity.this.getString(R.string.internetNOK), false, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            CartaoActivity.this.finish();
                        }
                    });
                }
            }
        });

        ClienteSetupObj cliente = ClienteSetupObj.carregar(this);
        // The request is sent only when the client exists and isClienteValidado is exactly false.
        // A null value or true returns without calling the server.
        if(cliente == null || cliente.isClienteValidado() == null || cliente.isClienteValidado()){
            return;
        }

        service.enviar(new DefaultObj());
    }
}
