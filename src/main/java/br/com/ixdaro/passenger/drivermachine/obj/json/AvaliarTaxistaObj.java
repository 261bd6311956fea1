/*
 * Request body built only through setters; once ServicoBase.enviar serialises it with Gson, the
 * field names become the JSON keys, and every value travels as text, so a note goes out as "3".
 */
package br.com.ixdaro.passenger.drivermachine.obj.json;

/**
 * The passenger's rating of a finished ride.
 */
public class AvaliarTaxistaObj {

	private String user_id;

	private DadosAvaliacao solicitacao;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setSolicitacao(DadosAvaliacao solicitacao) {
		this.solicitacao = solicitacao;
	}

	/**
	 * Not static, so an instance needs an outer one, as in obj.new DadosAvaliacao(), before it is
	 * passed to setSolicitacao.
	 */
	public class DadosAvaliacao {

		private String id, cliente_id, taxista_id, avaliacao, observacao_avaliacao;

		public void setId(String id) {
			this.id = id;
		}

		public void setCliente_id(String cliente_id) {
			this.cliente_id = cliente_id;
		}

		public void setTaxista_id(String taxista_id) {
			this.taxista_id = taxista_id;
		}

		public void setAvaliacao(String avaliacao) {
			this.avaliacao = avaliacao;
		}

		public void setObservacao_avaliacao(String observacao_avaliacao) {
			this.observacao_avaliacao = observacao_avaliacao;
		}
	}
}
