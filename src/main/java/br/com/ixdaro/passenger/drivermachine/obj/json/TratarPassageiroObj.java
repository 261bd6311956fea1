/*
 * Both the request and, through DefaultObj, the reply class of AtualizarDadosPessoaisService.
 * Unset fields are left out of the JSON, since Gson skips nulls by default.
 */
package br.com.ixdaro.passenger.drivermachine.obj.json;

import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;

/**
 * Changes the passenger's personal data; op names the change.
 */
public class TratarPassageiroObj extends DefaultObj {

	private String user_id, login, cpf, op;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	public void setOp(String op) {
		this.op = op;
	}
}
