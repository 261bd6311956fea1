/*
 * Answer of a service: error text, null on success, and the reply.
 */
package br.com.ixdaro.passenger.drivermachine.servico.core;

import java.io.Serializable;

public interface ICallback {

	void callback(String msgErro, Serializable resposta);
}
