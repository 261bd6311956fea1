/*
 * The only service shown built with ICallback2, so its caller also learns whether the server was
 * unreachable; the reply parses into CadastroCartaoObj.
 */
package br.com.ixdaro.passenger.drivermachine.servico;

import android.content.Context;

import br.com.ixdaro.passenger.drivermachine.obj.json.CadastroCartaoObj;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback2;
import br.com.ixdaro.passenger.drivermachine.servico.core.ServicoBase;

/**
 * Registers a card for the client.
 */
public class CadastrarCartaoService extends ServicoBase {

	public CadastrarCartaoService(Context ctx, ICallback2 callback) {
		super(ctx, callback, "cadastrarCartao", CadastroCartaoObj.class);
	}
}
