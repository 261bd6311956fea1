package br.com.ixdaro.passenger.drivermachine.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import br.com.ixdaro.passenger.drivermachine.R;
import br.com.ixdaro.passenger.drivermachine.servico.core.ICallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

	/**
	 * A fixed locale keeps Brazilian forms whatever the device uses, such as the comma in 12,3.
	 */
	private static final Locale BRASIL = new Locale("pt", "BR");

	// How the server sends dates and times
	private static final String FORMATO_SERVIDOR = "yyyy-MM-dd HH:mm:ss";

	public static boolean ehVazio(String texto) {
		// Blank counts as empty, so null, "" and "  " all give true.
		return texto == null || texto.trim().length() == 0;
	}

	public static Typeface getCustomFontMedium(Context ctx) {
		return Typeface.create("sans-serif-medium", Typeface.NORMAL);
	}

	public static Typeface getCustomFontBold(Context ctx) {
		return Typeface.create("sans-serif", Typeface.BOLD);
	}

	public static Typeface getCustomFontSourceSansProBold(Context ctx) {
		return Typeface.create("sans-serif-condensed", Typeface.BOLD);
	}

	public static boolean isMotoTaxi(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.moto_taxi);
	}

	public static boolean isTaxiExecutivo(Context ctx) {
		return ctx.getResources().getBoolean(R.bool.taxi_executivo);
	}

	public static void showMessageAviso(Context ctx, String mensagem) {
		showMessageAviso(ctx, mensagem, null);
	}

	public static void showMessageAviso(Context ctx, int mensagem, ICallback callback) {
		showMessageAviso(ctx, ctx.getString(mensagem), callback);
	}

	public static void showMessageAviso(Context ctx, String mensagem, ICallback callback) {
		showMessage(ctx, ctx.getString(R.string.aviso), 0, mensagem, callback);
	}

	/**
	 * A message with an OK button; the callback, if any, runs when it closes.
	 */
	public static void showMessage(Context ctx, String titulo, int icone, String mensagem, final ICallback callback) {
		// A null listener on OK still closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(titulo).setMessage(mensagem).setPositiveButton(R.string.ok, null);
		if (icone != 0) {
			builder.setIcon(icone);
		}
		if (callback != null) {
			// Runs on any close, by OK or by back, and passes null for both arguments.
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					callback.callback(null, null);
				}
			});
		}
		builder.show();
	}

	/**
	 * Asks for a text: the positive button hands what was typed to its callback; the negative button, or
	 * cancelling, closes the dialog and calls the other.
	 */
	public static AlertDialog showEditTextDialog(Context ctx, int titulo, int mensagem, String textoInicial, int textoPositivo, final ICallback callbackPositivo, int textoNegativo, final ICallback callbackNegativo) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_edit_text, null);
		final EditText editText = view.findViewById(R.id.editText);
		editText.setText(textoInicial);

		// callbackNegativo may be null; callbackPositivo is called without a check, so it must not
		// be.
		final DialogInterface.OnCancelListener fechar = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (callbackNegativo != null) {
					callbackNegativo.callback(null, null);
				}
			}
		};

		return new AlertDialog.Builder(ctx).setTitle(titulo).setMessage(mensagem).setView(view)
				.setPositiveButton(textoPositivo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passes the text as typed, untrimmed; the dialog then closes as usual.
						callbackPositivo.callback(null, editText.getText().toString());
					}
				})
				.setNegativeButton(textoNegativo, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						fechar.onCancel(dialog);
					}
				})
				.setOnCancelListener(fechar)
				.show();
	}

	public static ProgressDialog getProgressDialog(Context ctx) {
		return new ProgressDialog(ctx);
	}

	private static Date lerData(String data) {
		try {
			// Blank or unreadable input gives null instead of an exception. A new SimpleDateFormat
			// is made on each call because that class is not thread-safe.
			return ehVazio(data) ? null : new SimpleDateFormat(FORMATO_SERVIDOR, BRASIL).parse(data);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * The server's date and time as dd/MM/yyyy HH:mm, or empty when there is none.
	 */
	public static String getDataFormatada(String data) {
		Date lida = lerData(data);
		// Unreadable input also gives an empty string.
		return lida == null ? "" : new SimpleDateFormat("dd/MM/yyyy HH:mm", BRASIL).format(lida);
	}

	/**
	 * The time between the ride's start and end, such as "35 min" or "1 h 05 min".
	 */
	public static String calcularTempoTotal(Context ctx, String inicio, String fim) {
		Date dataInicio = lerData(inicio);
		Date dataFim = lerData(fim);
		// If either time is missing or unreadable, the result is "-".
		if (dataInicio == null || dataFim == null) {
			return "-";
		}
		// Whole minutes, truncated, so 35 min 59 s gives 35. An end before the start gives a
		// negative count, such as "-5 min".
		long minutos = (dataFim.getTime() - dataInicio.getTime()) / 60000;
		// For example, 65 minutes gives "1 h 05 min"; %02d pads the minutes to two digits.
		return minutos < 60 ? minutos + " min" : String.format(BRASIL, "%d h %02d min", minutos / 60, minutos % 60);
	}

	/**
	 * The distance's number alone: whole metres under 1 km, else km with one decimal.
	 */
	public static String formatarKilometragem(Double km) {
		// For example, 0.85 gives "850" and 12.34 gives "12,3". The cut is made on km before
		// rounding, so 0.9996 gives "1000". A null km throws on unboxing.
		return km < 1 ? String.valueOf(Math.round(km * 1000)) : String.format(BRASIL, "%.1f", km);
	}

	public static String getFotoUrlPeloId(Context ctx, String fotoId) {
		// fotoId is appended unencoded, and a null id becomes the text "null".
		return ctx.getString(R.string.url_servidor) + "foto/" + fotoId;
	}

	public static void atualizarCheckbox(Context ctx, ImageView img) {
		// Any tag other than Boolean.TRUE, null included, counts as unchecked, so the first toggle
		// checks the box.
		definirCheckbox(ctx, img, !Boolean.TRUE.equals(img.getTag()));
	}

	/**
	 * The box's state is its tag, Boolean.TRUE or Boolean.FALSE, shown by its image.
	 */
	public static void definirCheckbox(Context ctx, ImageView img, boolean marcado) {
		img.setTag(Boolean.valueOf(marcado));
		img.setImageResource(marcado ? R.drawable.check_on : R.drawable.check_off);
	}

	/**
	 * A CPF's digits, punctuation aside, must be 11, not all the same, with both check digits right.
	 */
	public static boolean validarCpf(Context ctx, String cpf) {
		// Everything but digits is stripped, so punctuated and bare forms are read alike.
		String digitos = cpf.replaceAll("[^0-9]", "");
		// Eleven equal digits, such as 11111111111, pass both check digits, so they are refused
		// here.
		if (digitos.length() != 11 || digitos.matches("(\\d)\\1*")) {
			return false;
		}
		// posicao 9 checks the first check digit with weights 10 down to 2; posicao 10 checks the
		// second with weights 11 down to 2.
		for (int posicao = 9; posicao < 11; posicao++) {
			int soma = 0;
			for (int i = 0; i < posicao; i++) {
				soma += (digitos.charAt(i) - '0') * (posicao + 1 - i);
			}
			// Takes soma * 10 mod 11 and maps 10 to 0; for example, soma 54 gives 540 % 11 = 1.
			if (soma * 10 % 11 % 10 != digitos.charAt(posicao) - '0') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Called as the field's text changes: keeps it as 000.000.000-00 with the cursor at the end.
	 */
	public static void formatarEditTextCpf(CharSequence s, int start, int before, int count, EditText edt, Context ctx) {
		String digitos = s.toString().replaceAll("[^0-9]", "");
		StringBuilder formatado = new StringBuilder();
		// Digits past the eleventh are dropped.
		for (int i = 0; i < Math.min(digitos.length(), 11); i++) {
			// Separators go before the 4th, 7th and 10th digits; for example, 1234567 gives
			// 123.456.7.
			if (i == 3 || i == 6) {
				formatado.append('.');
			} else if (i == 9) {
				formatado.append('-');
			}
			formatado.append(digitos.charAt(i));
		}
		// Setting the text calls this again, which then finds it formatted and stops
		if (!formatado.toString().equals(s.toString())) {
			edt.setText(formatado);
			// Moves the cursor to the end, since setText would otherwise leave it at the start.
			edt.setSelection(formatado.length());
		}
	}
}
