// Stand-in for the Orange engine: keeps the textures loaded for drawing; nothing is drawn.
package com.orange.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Object> mLoaded = new HashSet<Object>();

	public void loadTexture(final Object pTexture) {
		mLoaded.add(pTexture);
	}
}
