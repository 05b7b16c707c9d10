// Stand-in for the Orange engine: the named fonts.
package com.orange.res;

import android.graphics.Typeface;

import com.orange.opengl.font.Font;

import java.util.HashMap;

public class FontRes {
	private static final HashMap<String, Font> sFonts = new HashMap<String, Font>();

	public static void loadFont(final int pTextureWidth, final int pTextureHeight, final Typeface pTypeface,
			final float pSize, final boolean pAntiAlias, final int pColor, final String pName) {
		sFonts.put(pName, new Font(pTypeface, pSize, pColor));
	}

	public static Font getFont(final String pName) {
		final Font font = sFonts.get(pName);
		if (font == null) {
			throw new IllegalArgumentException("no font named " + pName);
		}
		return font;
	}
}
