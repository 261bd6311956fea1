/*
 * Builds a new dialog on each call from the modal_bottom_sheet layout, fills in the title and
 * message, and pins the window to the bottom at full width. The OK button and, when cancelavel is
 * true, cancelling both end in dismiss, so onDismiss runs however the sheet closes.
 */
package br.com.ixdaro.passenger.drivermachine.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import br.com.ixdaro.passenger.drivermachine.R;

/**
 * A message in a sheet at the bottom of the screen, closed by its OK button.
 */
public class ModalBottomSheet {

	public static void show(Context ctx, String titulo, String mensagem, boolean cancelavel, DialogInterface.OnDismissListener onDismiss) {
		final AppCompatDialog dialog = new AppCompatDialog(ctx);
		// Must come before setContentView, as Android rejects window features requested after
		// content is added.
		dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.modal_bottom_sheet);
		((TextView) dialog.findViewById(R.id.txtTitulo)).setText(titulo);
		((TextView) dialog.findViewById(R.id.txtMensagem)).setText(mensagem);
		dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(cancelavel);
		dialog.setOnDismissListener(onDismiss);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		// Set after setContentView and just before show, so the sheet spans the screen's width and
		// is as tall as its content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}
}
