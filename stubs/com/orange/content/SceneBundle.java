// Stand-in for the Orange engine: the values a scene is started with.
package com.orange.content;

import java.util.HashMap;

public class SceneBundle {
	private final HashMap<String, Integer> mInts = new HashMap<String, Integer>();

	public void putIntExtra(final String pKey, final int pValue) {
		mInts.put(pKey, pValue);
	}

	public int getIntExtra(final String pKey, final int pDefault) {
		final Integer value = mInts.get(pKey);
		return value == null ? pDefault : value;
	}
}
