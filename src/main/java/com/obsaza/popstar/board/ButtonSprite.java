/*
 * Builds a tiled button sprite with the scene's buffer manager and attaches a text label to it as
 * a child, so the label moves, scales and hides together with the button image.
 */
package com.obsaza.popstar.board;

import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.TiledSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;

/**
 * A button: its image with a label centred on it.
 */
public class ButtonSprite extends TiledSprite {
	public ButtonSprite(float x, float y, float width, float height, TiledTextureRegion region, String fontName,
			String text, Scene scene) {
		super(x, y, width, height, region, scene.getVertexBufferObjectManager());
		Text label = new Text(0, 0, FontRes.getFont(fontName), text, 3000, new TextOptions(HorizontalAlign.CENTER),
				scene.getVertexBufferObjectManager());
		// Centring uses the button's own coordinates, so a 200 by 80 button puts the label's
		// centre at (100, 40) wherever the button stands on screen.
		label.setCentrePosition(width / 2, height / 2);
		attachChild(label);
	}
}
