package br.com.ixdaro.passenger.drivermachine.obj;

import java.io.Serializable;

/**
 * A reply from the server: whether the request succeeded and, if not, why.
 */
public class DefaultObj implements Serializable {

	private boolean success;

	/**
	 * May be null even when success is false; ServicoBase then passes no error text.
	 */
	private String[] erros;

	public boolean isSuccess() {
		return success;
	}

	public String[] getErros() {
		return erros;
	}
}
