// Stand-in for the Orange engine: where music lies in the assets.
package com.orange.audio.music;

public class MusicFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }
	public static String getAssetBasePath() { return sAssetBasePath; }
}
