/*
 * Posts to the detalhesTaxista path; the callback receives the whole DetalhesTaxistaObj, whose
 * getResponse holds the ride and its driver.
 */
package br.com.ixdaro.passenger.drivermachine.servico;

import android.content.Context;

import br.com.ixdaro.passenger.drivermachine.obj.json.DetalhesTaxistaObj;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.servico.core.ServicoBase;

/**
 * Fetches a finished ride's details and its driver.
 */
public class DetalhesTaxistaService extends ServicoBase {

	public DetalhesTaxistaService(Context ctx, ICallback callback) {
		super(ctx, callback, "detalhesTaxista", DetalhesTaxistaObj.class);
	}
}
