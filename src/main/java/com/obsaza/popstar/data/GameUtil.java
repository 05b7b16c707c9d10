package com.obsaza.popstar.data;

import com.orange.res.SoundRes;

public class GameUtil {
	public static void playSound(String name) {
		SoundRes.playSound(name);
	}

	/**
	 * The edges count as inside.
	 */
	public static boolean isPointInRect(float px, float py, float x, float y, float width, float height) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	/**
	 * The height that keeps the aspect ratio when the width becomes scaledWidth.
	 */
	public static float getScaledHeight(float width, float height, float scaledWidth) {
		return height * scaledWidth / width;
	}
}
