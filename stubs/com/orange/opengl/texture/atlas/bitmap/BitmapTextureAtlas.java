// Stand-in for the Orange engine: a texture that images are placed on.
package com.orange.opengl.texture.atlas.bitmap;

import com.orange.opengl.texture.TextureManager;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
	}
}
