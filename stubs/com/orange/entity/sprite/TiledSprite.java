// Stand-in for the Orange engine: a sprite that shows one tile of its region at a time.
package com.orange.entity.sprite;

import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class TiledSprite extends Sprite {
	private int mCurrentTileIndex;

	public TiledSprite(final float pX, final float pY, final TiledTextureRegion pRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pRegion.getWidth(), pRegion.getHeight(), pRegion, pVertexBufferObjectManager);
	}

	public TiledSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pRegion, pVertexBufferObjectManager);
	}

	public TiledTextureRegion getTiledTextureRegion() { return (TiledTextureRegion) getTextureRegion(); }
	public int getCurrentTileIndex() { return mCurrentTileIndex; }

	public void setCurrentTileIndex(final int pTileIndex) {
		if (pTileIndex < 0 || pTileIndex >= getTiledTextureRegion().getTileCount()) {
			throw new IndexOutOfBoundsException("tile " + pTileIndex + " of " + getTextureRegion().getName());
		}
		mCurrentTileIndex = pTileIndex;
	}
}
