/*
 * Shows the authorization screen with its header title. Both the back button and the authorize
 * button only close it. No result is set and nothing is stored or sent.
 */
package br.com.ixdaro.passenger.drivermachine.passageiro;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import br.com.ixdaro.passenger.drivermachine.BaseFragmentActivity;
import br.com.ixdaro.passenger.drivermachine.R;

/**
 * E-ticket authorization, shown before a ride paid with e-ticket is rated; both buttons close it.
 */
public class AutorizacaoActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.autorizacao);

		TextView txtHeader = findViewById(R.id.txtHeader);
		txtHeader.setText(R.string.autorizacao);

		// One listener is shared by both buttons, so authorizing and going back end the screen the
		// same way.
		OnClickListener fechar = new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		findViewById(R.id.btnBackHeader).setOnClickListener(fechar);
		findViewById(R.id.btnAutorizar).setOnClickListener(fechar);
	}
}
