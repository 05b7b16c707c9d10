/*
 * A layer that views its scene through one replaceable camera. It applies that camera's scene
 * matrix in onApplyMatrix and moves touch events into camera-scene coordinates before the base
 * layer handles them. It also places shapes relative to the camera's width and height.
 */
package com.orange.entity.layer;

import com.orange.engine.camera.Camera;
import com.orange.entity.scene.Scene;
import com.orange.entity.shape.RectangularShape;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.util.GLState;

public class CameraLayer extends Layer {
	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CameraLayer(final Camera pCamera, final Scene pScene) {
		super(pScene);
		mCamera = pCamera;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public Camera getCamera() {
		return mCamera;
	}

	public void setCamera(final Camera pCamera) {
		mCamera = pCamera;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	public void onApplyMatrix(final GLState pGLState, final Camera pCamera) {
		// Uses the layer's own camera rather than the pCamera argument.
		mCamera.onApplyCameraSceneMatrix(pGLState);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean ret = false;
		// With no camera set, the touch is reported as unhandled.
		if (mCamera != null) {
			mCamera.convertSceneToCameraSceneTouchEvent(pTouchEvent);
			if (super.onAreaTouched(pTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY)) {
				ret = true;
			} else {
				// An unhandled event is converted back to scene coordinates so that later handlers
				// see it unchanged; a handled event stays in camera-scene coordinates.
				mCamera.convertCameraSceneToSceneTouchEvent(pTouchEvent);
			}
		}
		return ret;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public void centerShapeInCamera(final RectangularShape pCenterShape) {
		final Camera c = mCamera;

		// Half the space left over on each axis becomes the offset, e.g. camera width 800 and
		// shape width 200 give x = 300.
		pCenterShape.setPosition((c.getWidth() - pCenterShape.getWidth()) * 0.5f, (c.getHeight() - pCenterShape.getHeight()) * 0.5f);
	}

	public void centerShapeInCameraHorizontally(final RectangularShape pCenterShape) {
		final Camera c = mCamera;

		// Only X is centered; the current Y is kept.
		pCenterShape.setPosition((c.getWidth() - pCenterShape.getWidth()) * 0.5f, pCenterShape.getY());
	}

	public void centerShapeInCameraVertically(final RectangularShape pCenterShape) {
		final Camera c = mCamera;

		// Only Y is centered; the current X is kept.
		pCenterShape.setPosition(pCenterShape.getX(), (c.getHeight() - pCenterShape.getHeight()) * 0.5f);
	}
}
