/*
 * eTicket is false until stored otherwise, because Gson leaves it at its default when the stored
 * JSON lacks the key.
 */
package br.com.ixdaro.passenger.drivermachine.obj.shared;

import android.content.Context;

/**
 * The payment method chosen for the rides.
 */
public class FormaPagamentoSetupObj extends SharedObj {

	private boolean eTicket;

	public static FormaPagamentoSetupObj carregar(Context ctx) {
		return carregar(ctx, FormaPagamentoSetupObj.class);
	}

	public boolean isETicket() {
		return eTicket;
	}
}
