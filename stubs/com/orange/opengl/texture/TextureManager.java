// Stand-in for the Orange engine: keeps the textures loaded for drawing; nothing is drawn, so
// loading and unloading do nothing.
package com.orange.opengl.texture;

public class TextureManager {
	public void loadTexture(final Object pTexture) {
	}

	public void unloadTexture(final Object pTexture) {
	}
}
