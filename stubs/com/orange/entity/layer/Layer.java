// Stand-in for the Orange engine: a camera-sized group that hands a touch to its children, topmost
// first, while the touch lies on a visible child that takes touches.
package com.orange.entity.layer;

import com.orange.entity.Entity;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;

public class Layer extends EntityGroup {
	public Layer(final Scene pScene) {
		super(pScene.getCameraWidth(), pScene.getCameraHeight(), pScene);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			final Entity child = getChildByIndex(i);
			if (child.isVisible() && !child.isIgnoreTouch() && child.contains(pTouchEvent.getX(), pTouchEvent.getY())
					&& child.onAreaTouched(pTouchEvent, pTouchEvent.getX() - child.getAbsoluteX(), pTouchEvent.getY() - child.getAbsoluteY())) {
				return true;
			}
		}
		return false;
	}
}
