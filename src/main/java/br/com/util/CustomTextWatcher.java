package br.com.util;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Shows a field in one typeface while it has text and in another while it is empty.
 */
public class CustomTextWatcher implements TextWatcher {

	private final EditText editText;

	private final Typeface fontePreenchido, fonteVazio;

	/**
	 * Attach it with addTextChangedListener; until the first change, the field keeps the typeface
	 * it already had.
	 */
	public CustomTextWatcher(EditText editText, Typeface fontePreenchido, Typeface fonteVazio) {
		this.editText = editText;
		this.fontePreenchido = fontePreenchido;
		this.fonteVazio = fonteVazio;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Runs on every change, setText included, so the typeface also follows text set in code.
		editText.setTypeface(text.length() > 0 ? fontePreenchido : fonteVazio);
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) { }

	@Override
	public void afterTextChanged(Editable edt) { }
}
