/*
 * Keeps the client's card list on the device through SharedObj. getInstance reads the list from
 * preferences, and addCartao changes only the object in memory. Nothing is stored again until
 * salvar is called on this object.
 */
package br.com.ixdaro.passenger.drivermachine.obj.shared;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The client's registered cards, as the server returned them.
 */
public class ClienteCartoesObj extends SharedObj {

	/**
	 * Starts empty, so a fresh object read from "{}" yields a zero-length array from getCartoes.
	 */
	private List<CartaoObj> cartoes = new ArrayList<>();

	public static ClienteCartoesObj getInstance(Context ctx) {
		return carregar(ctx, ClienteCartoesObj.class);
	}

	/**
	 * Returns a new array on each call, so changing it leaves the list untouched.
	 */
	public CartaoObj[] getCartoes() {
		return cartoes.toArray(new CartaoObj[0]);
	}

	public void addCartao(CartaoObj cartao, Context ctx) {
		cartoes.add(cartao);
	}

	public static class CartaoObj implements Serializable {

		// numero is masked by the server
		private String nome_portador, numero, mes_expiracao, ano_expiracao, status, mensagem;

		public String getNome_portador() {
			return nome_portador;
		}

		public String getNumero() {
			return numero;
		}

		public String getMes_expiracao() {
			return mes_expiracao;
		}

		public String getAno_expiracao() {
			return ano_expiracao;
		}

		public String getStatus() {
			return status;
		}

		public String getMensagem() {
			return mensagem;
		}
	}
}
