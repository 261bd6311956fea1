/*
 * Request and reply for a ride's details. The three setters fill the request, and Gson fills the
 * nested classes from the reply, going from the ride to its driver to the client's mark on that
 * driver. The nested classes are static, so each can be built without an outer instance.
 */
package br.com.ixdaro.passenger.drivermachine.obj.json;

import br.com.ixdaro.passenger.drivermachine.obj.DefaultObj;

/**
 * Asks for a finished ride's details; the server's reply carries them in response.
 */
public class DetalhesTaxistaObj extends DefaultObj {

	private static DetalhesTaxistaJson staticResponse;

	private String id, cliente_id, user_id;

	private DetalhesTaxistaJson response;

	public static DetalhesTaxistaJson getStaticResponse() {
		return staticResponse;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCliente_id(String cliente_id) {
		this.cliente_id = cliente_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public DetalhesTaxistaJson getResponse() {
		return response;
	}

	public static class DetalhesTaxistaJson {

		private TaxistaJson taxista;

		private String inicio_corrida, final_corrida;

		/**
		 * Boxed, so null when the reply omits the distance; callers that unbox it must check
		 * first.
		 */
		private Double distancia_percorrida_km;

		public TaxistaJson getTaxista() {
			return taxista;
		}

		public String getInicio_corrida() {
			return inicio_corrida;
		}

		public String getFinal_corrida() {
			return final_corrida;
		}

		public Double getDistancia_percorrida_km() {
			return distancia_percorrida_km;
		}
	}

	public static class TaxistaJson {

		private String nome, foto_rosto_id, foto_rosto_url;

		/**
		 * Null when the reply carries no relation. tipo_relacionamento holds a code such as "F" or
		 * "B", the values TipoRelacionamentoEnum.getData gives.
		 */
		private RelacionamentoJson relacionamentoCliente;

		public String getNome() {
			return nome;
		}

		public String getFoto_rosto_id() {
			return foto_rosto_id;
		}

		public String getFoto_rosto_url() {
			return foto_rosto_url;
		}

		public RelacionamentoJson getRelacionamentoCliente() {
			return relacionamentoCliente;
		}
	}

	public static class RelacionamentoJson {

		private String tipo_relacionamento;

		public String getTipo_relacionamento() {
			return tipo_relacionamento;
		}
	}
}
