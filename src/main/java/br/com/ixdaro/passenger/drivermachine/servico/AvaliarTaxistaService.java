/*
 * Posts to the avaliarTaxista path through ServicoBase. The reply is read as a plain DefaultObj,
 * so the callback learns only success and the error text.
 */
package br.com.ixdaro.passenger.drivermachine.servico;

import android.content.Context;

import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.servico.core.ServicoBase;

/**
 * Stores the passenger's rating of a finished ride.
 */
public class AvaliarTaxistaService extends ServicoBase {

	public AvaliarTaxistaService(Context ctx, ICallback callback) {
		super(ctx, callback, "avaliarTaxista", DefaultObj.class);
	}
}
