// Stand-in for the Orange engine: where sounds lie in the assets.
package com.orange.audio.sound;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) { sAssetBasePath = pAssetBasePath; }
	public static String getAssetBasePath() { return sAssetBasePath; }
}
