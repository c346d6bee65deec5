package com.alrira;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets the app's typefaces on a view and every text view below it, keeping bold text bold.
 */
public class CustomFont {

	public void overrideFonts(View v) {
		if (v instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) v;
			for (int i = 0; i < group.getChildCount(); i++) {
				overrideFonts(group.getChildAt(i));
			}
		} else if (v instanceof TextView) {
			TextView text = (TextView) v;
			Typeface current = text.getTypeface();
			text.setTypeface(current != null && current.isBold() ? StaticData.typeface_bold
					: StaticData.typeface_regular);
		}
	}
}
