package br.com.ixdaro.passenger.drivermachine.obj.shared;

import android.content.Context;

/**
 * The rating being chosen for the last ride, and whether the driver is to be marked.
 */
public class AvaliacaoSetupObj extends SharedObj {

	private int nota;

	private boolean checked;

	/**
	 * With nothing stored, nota is 0 and checked is false.
	 */
	public static AvaliacaoSetupObj carregar(Context ctx) {
		return carregar(ctx, AvaliacaoSetupObj.class);
	}

	public void setNota(int nota) {
		this.nota = nota;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
