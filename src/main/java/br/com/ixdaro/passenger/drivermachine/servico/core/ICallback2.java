package br.com.ixdaro.passenger.drivermachine.servico.core;

import java.io.Serializable;

/**
 * A service's answer that also tells whether the server could not be reached.
 */
public interface ICallback2 {

	/**
	 * connectionFailed is also true for a status other than 200 and for an unreadable reply.
	 */
	void callback(String erro, Serializable data, boolean connectionFailed);
}
