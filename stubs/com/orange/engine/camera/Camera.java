// Stand-in for the Orange engine: the rectangle of the scene that is shown.
package com.orange.engine.camera;

import com.orange.input.touch.TouchEvent;
import com.orange.opengl.util.GLState;

public class Camera {
	private final float mXMin, mYMin, mWidth, mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getXMin() { return mXMin; }
	public float getYMin() { return mYMin; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }

	/** Nothing is drawn, so there is no matrix to apply. */
	public void onApplyCameraSceneMatrix(final GLState pGLState) {
	}

	public void convertSceneToCameraSceneTouchEvent(final TouchEvent pTouchEvent) {
		pTouchEvent.set(pTouchEvent.getX() - mXMin, pTouchEvent.getY() - mYMin);
	}

	public void convertCameraSceneToSceneTouchEvent(final TouchEvent pTouchEvent) {
		pTouchEvent.set(pTouchEvent.getX() + mXMin, pTouchEvent.getY() + mYMin);
	}
}
