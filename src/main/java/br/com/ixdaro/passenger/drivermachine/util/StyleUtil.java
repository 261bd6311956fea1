/*
 * Tints buttons with the current theme's colorPrimary, resolved at each call, and gives them white
 * text.
 */
package br.com.ixdaro.passenger.drivermachine.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.Button;

import br.com.ixdaro.passenger.drivermachine.R;

public class StyleUtil {

	public static void drawThemeColoredButton(Context ctx, Button button) {
		button.setBackgroundTintList(ColorStateList.valueOf(getThemeColorPrimary(ctx)));
		button.setTextColor(Color.WHITE);
	}

	public static int getThemeColorPrimary(Context ctx) {
		TypedValue valor = new TypedValue();
		// With resolveRefs true, a reference is followed to its final colour. If the theme lacks
		// the attribute, data stays 0, which gives a transparent tint.
		ctx.getTheme().resolveAttribute(R.attr.colorPrimary, valor, true);
		return valor.data;
	}
}
