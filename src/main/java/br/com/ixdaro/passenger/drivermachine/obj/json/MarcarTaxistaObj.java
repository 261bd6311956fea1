/*
 * Request body only, with no reply fields. Gson sends the four strings, and tipo_relacionamento
 * takes a code such as "F" or "B", as TipoRelacionamentoEnum.getData gives.
 */
package br.com.ixdaro.passenger.drivermachine.obj.json;

/**
 * Marks a driver as the client's favourite or as blocked.
 */
public class MarcarTaxistaObj {

	private String user_id, cliente_id, taxista_id, tipo_relacionamento;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public void setTaxista_id(String taxista_id) {
		this.taxista_id = taxista_id;
	}

	public void setTipo_relacionamento(String tipo_relacionamento) {
		this.tipo_relacionamento = tipo_relacionamento;
	}
}
