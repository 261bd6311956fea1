package br.com.ixdaro.passenger.drivermachine.obj.enumerator;

/**
 * How a client has marked a driver; getData is the code the server stores.
 */
public enum TipoRelacionamentoEnum {
	FAVORITO("F"), BLOQUEADO("B");

	private String tipo;

	TipoRelacionamentoEnum(String tipo) {
		this.tipo = tipo;
	}

	public String getData() {
		return tipo;
	}

	/**
	 * False for null and for any other code, "B" included.
	 */
	public static boolean isFavorito(String tipo) {
		return FAVORITO.getData().equals(tipo);
	}
}
