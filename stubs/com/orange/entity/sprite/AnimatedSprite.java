// Stand-in for the Orange engine: a tiled sprite made from a texture loaded by name.
package com.orange.entity.sprite;

import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;

public class AnimatedSprite extends TiledSprite {
	public AnimatedSprite(final float pX, final float pY, final String pTextureName, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, RegionRes.getRegion(pTextureName), pVertexBufferObjectManager);
	}

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final String pTextureName,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, RegionRes.getRegion(pTextureName), pVertexBufferObjectManager);
	}
}
