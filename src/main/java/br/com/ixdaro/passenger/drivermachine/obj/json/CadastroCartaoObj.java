/*
 * Serves as both request and reply for card registration. The setters fill the fields Gson sends.
 * Because the class extends DefaultObj, the same class also parses the server's success, erros and
 * stored card. Only response has a getter, so the sent fields can be written but not read back.
 */
package br.com.ixdaro.passenger.drivermachine.obj.json;

import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;
import br.com.ixdaro.passenger.drivermachine.obj.shared.ClienteCartoesObj;

/**
 * Registers a card; the server's reply carries the stored card in response.
 */
public class CadastroCartaoObj extends DefaultObj {

	/**
	 * All of these are strings, so a month or year sent as typed, such as "07", keeps its leading
	 * zero.
	 */
	private String cliente_id, user_id, nome_portador, numero_cartao, mes_expiracao, ano_expiracao, codigo_verificacao, cpfPortador;

	private ClienteCartoesObj.CartaoObj response;

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setNome_portador(String nome_portador) {
		this.nome_portador = nome_portador;
	}

	public void setNumero_cartao(String numero_cartao) {
		this.numero_cartao = numero_cartao;
	}

	public void setMes_expiracao(String mes_expiracao) {
		this.mes_expiracao = mes_expiracao;
	}

	public void setAno_expiracao(String ano_expiracao) {
		this.ano_expiracao = ano_expiracao;
	}

	public void setCodigo_verificacao(String codigo_verificacao) {
		this.codigo_verificacao = codigo_verificacao;
	}

	public void setCpfPortador(String cpfPortador) {
		this.cpfPortador = cpfPortador;
	}

	/**
	 * Null when the reply carries no response key, as Gson leaves absent fields unset.
	 */
	public ClienteCartoesObj.CartaoObj getResponse() {
		return response;
	}
}
