/*
 * Binds the tratarPassageiro path to ServicoBase and parses replies into TratarPassageiroObj.
 * Through the ICallback constructor, the caller gets no flag telling an unreachable server apart
 * from a refused request.
 */
package br.com.ixdaro.passenger.drivermachine.servico;

import android.content.Context;

import br.com.ixdaro.passenger.drivermachine.obj.json.TratarPassageiroObj;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.servico.core.ServicoBase;

/**
 * Updates the passenger's personal data.
 */
public class AtualizarDadosPessoaisService extends ServicoBase {

	public AtualizarDadosPessoaisService(Context ctx, ICallback callback) {
		super(ctx, callback, "tratarPassageiro", TratarPassageiroObj.class);
	}
}
