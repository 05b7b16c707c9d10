// Stand-in for the Orange engine: the named music, checked to exist under the music base path of
// the assets. Nothing is heard: only whether it plays is kept.
package com.orange.res;

import com.orange.audio.music.MusicFactory;
import com.orange.ui.activity.GameActivity;

import java.io.IOException;
import java.util.HashMap;

public class MusicRes {
	private static final HashMap<String, Boolean> sPlaying = new HashMap<String, Boolean>();
	private static float sVolume = 1;

	static void checkAsset(final String pPath) {
		try {
			GameActivity.currentActivity().getAssets().open(pPath).close();
		} catch (final IOException e) {
			throw new IllegalStateException("missing asset " + pPath, e);
		}
	}

	public static void loadMusicFromAssets(final String pName, final String pFile) {
		checkAsset(MusicFactory.getAssetBasePath() + pFile);
		sPlaying.put(pName, false);
	}

	/** Music that is not loaded yet is not played. */
	public static void playMusic(final String pName, final boolean pLooping) {
		if (sPlaying.containsKey(pName)) {
			sPlaying.put(pName, true);
		}
	}

	public static void pauseMusic(final String pName) {
		if (sPlaying.containsKey(pName)) {
			sPlaying.put(pName, false);
		}
	}

	public static boolean isPlaying(final String pName) {
		return Boolean.TRUE.equals(sPlaying.get(pName));
	}

	public static void setVolume(final float pVolume) {
		sVolume = pVolume;
	}
}
