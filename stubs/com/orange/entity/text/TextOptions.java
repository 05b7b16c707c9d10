// Stand-in for the Orange engine.
package com.orange.entity.text;

import com.orange.util.HorizontalAlign;

public class TextOptions {
	public final HorizontalAlign horizontalAlign;

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		horizontalAlign = pHorizontalAlign;
	}
}
