// Stand-in for the Orange engine: tiled regions read from image assets.
package com.orange.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;

import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.res.RegionRes;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pAtlas, final AssetManager pAssets,
			final String pAssetPath, final int pX, final int pY, final int pColumns, final int pRows) {
		return RegionRes.readRegion(pAssets, pAssetPath, pAssetPath, pColumns);
	}
}
