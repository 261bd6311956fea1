package br.com.ixdaro.passenger.drivermachine.servico;

import android.content.Context;

import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteSetupObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.FcmConfigObj;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.servico.core.ServicoBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the client's account has pending items before a card is registered; the reply's erros lists them.
 */
public class VerificarPendenciasCartaoService extends ServicoBase {

	public VerificarPendenciasCartaoService(Context ctx, ICallback callback) {
		super(ctx, callback, "verificarPendenciasCartao", DefaultObj.class);
	}

	/**
	 * Whatever obj is passed is ignored; the body always carries the stored client and token.
	 */
	@Override
	public void enviar(Object obj) {
		// The caller sends an empty object; the server is told which client asks
		Map<String, String> dados = new HashMap<>();
		// Both are read when the request is sent, not when the service is built.
		dados.put("cliente_id", ClienteSetupObj.carregar(ctx).getClienteID());
		dados.put("user_id", FcmConfigObj.carregar(ctx).getToken());
		super.enviar(dados);
	}
}
