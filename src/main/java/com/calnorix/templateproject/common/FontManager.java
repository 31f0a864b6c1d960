package com.calnorix.templateproject.common;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Gives the app's typeface to the text views it is handed, keeping each view's bold or italic
 * style; views that are not TextViews (or null) are skipped.
 */
public class FontManager {
	private final Typeface typeface;

	public FontManager(Typeface typeface) {
		this.typeface = typeface;
	}

	public void setTypeFace(View view) {
		if (view instanceof TextView) {
			TextView textView = (TextView) view;
			Typeface current = textView.getTypeface();
			textView.setTypeface(typeface, current != null ? current.getStyle() : Typeface.NORMAL);
		}
	}

	public void setTypefaceByView(View... views) {
		for (View view : views) {
			setTypeFace(view);
		}
	}

	public void setTypefaceById(View root, int... viewIds) {
		for (int id : viewIds) {
			setTypeFace(root.findViewById(id));
		}
	}
}
