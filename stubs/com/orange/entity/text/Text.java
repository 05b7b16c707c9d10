// Stand-in for the Orange engine: a string in a font. Nothing is drawn, so its size is reckoned
// from the font size: a line is one size high, a wide (CJK) character one size wide and any other
// character six tenths of it.
package com.orange.entity.text;

import com.orange.entity.shape.RectangularShape;
import com.orange.opengl.font.Font;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.HorizontalAlign;

public class Text extends RectangularShape {
	private final Font mFont;
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum,
			final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		setText(pText);
	}

	public CharSequence getText() { return mText; }

	public void setText(final CharSequence pText) {
		mText = pText;
		float width = 0;
		final String[] lines = pText.toString().split("\n", -1);
		for (final String line : lines) {
			float lineWidth = 0;
			for (int i = 0; i < line.length(); i++) {
				lineWidth += line.charAt(i) < 0x2E80 ? 0.6f : 1f;
			}
			width = Math.max(width, lineWidth * mFont.size);
		}
		setWidth(width);
		setHeight(lines.length * mFont.size);
	}
}
