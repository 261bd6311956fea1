package br.com.ixdaro.passenger.drivermachine.servico;

import android.content.Context;

import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;
import br.com.ixdaro.passenger.drivermachine.servico.core.ServicoBase;

/**
 * Marks a driver as the client's favourite or as blocked.
 */
public class MarcarTaxistaService extends ServicoBase {

	/**
	 * The reply carries only success and erros; the marking goes in a MarcarTaxistaObj.
	 */
	public MarcarTaxistaService(Context ctx, ICallback callback) {
		super(ctx, callback, "marcarTaxista", DefaultObj.class);
	}
}
