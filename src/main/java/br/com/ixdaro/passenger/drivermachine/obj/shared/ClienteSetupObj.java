package br.com.ixdaro.passenger.drivermachine.obj.shared;

import android.content.Context;

/**
 * The logged-in client, as the login screen stores it.
 */
public class ClienteSetupObj extends SharedObj {

	private String clienteID, email, cpf;

	private boolean permiteSelecaoTaxista, exigirCpfPortadorCartao;

	// Null while the server hasn't said whether the client's account is validated
	private Boolean clienteValidado;

	public static ClienteSetupObj carregar(Context ctx) {
		return carregar(ctx, ClienteSetupObj.class);
	}

	public String getClienteID() {
		return clienteID;
	}

	public String getEmail() {
		return email;
	}

	public void setCpf(String cpf) {
		this.cpf = cpf;
	}

	/**
	 * False when nothing is stored; in the tests this is what hides the favourite row.
	 */
	public boolean getPermiteSelecaoTaxista() {
		return permiteSelecaoTaxista;
	}

	public boolean isExigirCpfPortadorCartao() {
		return exigirCpfPortadorCartao;
	}

	/**
	 * Boxed, so unboxing it while it is null throws.
	 */
	public Boolean isClienteValidado() {
		return clienteValidado;
	}
}
