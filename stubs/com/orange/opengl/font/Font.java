// Stand-in for the Orange engine: a typeface at a size and colour.
package com.orange.opengl.font;

import android.graphics.Typeface;

public class Font {
	public final Typeface typeface;
	public final float size;
	public final int color;

	public Font(final Typeface pTypeface, final float pSize, final int pColor) {
		typeface = pTypeface;
		size = pSize;
		color = pColor;
	}
}
