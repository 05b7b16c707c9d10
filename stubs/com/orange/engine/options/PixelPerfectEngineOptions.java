// Stand-in for the Orange engine: the options a GameActivity starts its engine with. The camera is
// 480 x 800, the size the game is laid out for.
package com.orange.engine.options;

import android.content.Context;

import com.orange.engine.camera.Camera;

public class PixelPerfectEngineOptions {
	public static final float CAMERA_WIDTH = 480;
	public static final float CAMERA_HEIGHT = 800;

	private final Camera mCamera;

	public PixelPerfectEngineOptions(final Context pContext, final Class<? extends Camera> pCameraClass) {
		try {
			mCamera = pCameraClass.getConstructor(float.class, float.class, float.class, float.class)
					.newInstance(0f, 0f, CAMERA_WIDTH, CAMERA_HEIGHT);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public Camera getCamera() { return mCamera; }

	/** The manifest fixes the orientation, and the camera keeps its size: both settings are taken as they are. */
	public void setScreenOrientation(final ScreenOrientation pScreenOrientation) {
	}

	public void setPixelPerfectMode(final PixelPerfectMode pPixelPerfectMode) {
	}
}
