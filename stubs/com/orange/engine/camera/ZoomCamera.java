// Stand-in for the Orange engine: a camera that could zoom; the game never zooms it.
package com.orange.engine.camera;

public class ZoomCamera extends Camera {
	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
