// Stand-in for the Orange engine: the named sounds, checked to exist under the sound base path of
// the assets. Nothing is heard: a play is only counted.
package com.orange.res;

import com.orange.audio.sound.SoundFactory;

import java.util.HashMap;

public class SoundRes {
	private static final HashMap<String, Integer> sPlays = new HashMap<String, Integer>();

	public static void loadSoundFromAssets(final String pName, final String pFile) {
		MusicRes.checkAsset(SoundFactory.getAssetBasePath() + pFile);
		sPlays.put(pName, 0);
	}

	public static synchronized void playSound(final String pName) {
		final Integer plays = sPlays.get(pName);
		if (plays == null) {
			throw new IllegalArgumentException("no sound named " + pName);
		}
		sPlays.put(pName, plays + 1);
	}

	public static synchronized int getPlayCount(final String pName) {
		return sPlays.get(pName);
	}
}
