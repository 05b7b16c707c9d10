// Stand-in for the Orange engine: the named sounds, checked to exist under the sound base path of
// the assets. Nothing is heard.
package com.orange.res;

import com.orange.audio.sound.SoundFactory;

import java.util.HashSet;

public class SoundRes {
	private static final HashSet<String> sSounds = new HashSet<String>();

	public static synchronized void loadSoundFromAssets(final String pName, final String pFile) {
		MusicRes.checkAsset(SoundFactory.getAssetBasePath() + pFile);
		sSounds.add(pName);
	}

	public static synchronized void playSound(final String pName) {
		if (!sSounds.contains(pName)) {
			throw new IllegalArgumentException("no sound named " + pName);
		}
	}
}
