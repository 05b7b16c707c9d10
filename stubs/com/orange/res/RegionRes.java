// Stand-in for the Orange engine: the named textures, each read from assets/gfx/<name>.png; a name
// followed by ":n" is cut into n tiles side by side. A missing asset fails at once.
package com.orange.res;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.ui.activity.GameActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class RegionRes {
	private static final HashMap<String, TiledTextureRegion> sRegions = new HashMap<String, TiledTextureRegion>();

	public static void loadTexturesFromAssets(final String... pTextures) {
		final AssetManager assets = GameActivity.currentActivity().getAssets();
		for (final String texture : pTextures) {
			final String[] parts = texture.split(":");
			final int tiles = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
			sRegions.put(parts[0], readRegion(assets, parts[0], "gfx/" + parts[0] + ".png", tiles));
		}
	}

	public static TiledTextureRegion getRegion(final String pName) {
		final TiledTextureRegion region = sRegions.get(pName);
		if (region == null) {
			throw new IllegalArgumentException("no texture named " + pName);
		}
		return region;
	}

	public static TiledTextureRegion readRegion(final AssetManager pAssets, final String pName, final String pPath, final int pTiles) {
		try (InputStream in = pAssets.open(pPath)) {
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			return new TiledTextureRegion(pName, bitmap.getWidth() / (float) pTiles, bitmap.getHeight(), pTiles);
		} catch (final IOException e) {
			throw new IllegalStateException("missing asset " + pPath, e);
		}
	}
}
