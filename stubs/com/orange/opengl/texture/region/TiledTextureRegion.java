// Stand-in for the Orange engine: an image cut into equal tiles side by side; its size is one tile's.
package com.orange.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	private final int mTileCount;

	public TiledTextureRegion(final String pName, final float pTileWidth, final float pTileHeight, final int pTileCount) {
		super(pName, pTileWidth, pTileHeight);
		mTileCount = pTileCount;
	}

	public int getTileCount() { return mTileCount; }
}
