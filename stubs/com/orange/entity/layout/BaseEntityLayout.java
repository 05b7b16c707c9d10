// Stand-in for the Orange engine: a group laid out from its LayoutParams; measuring keeps the room
// it is given.
package com.orange.entity.layout;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;

public abstract class BaseEntityLayout extends EntityGroup {
	private LayoutParams mLayoutParams;
	private float mMeasuredWidth, mMeasuredHeight;

	public BaseEntityLayout(final float pX, final float pY, final float pWidth, final float pHeight, final Scene pScene) {
		super(pX, pY, pWidth, pHeight, pScene);
	}

	public LayoutParams getLayoutParams() { return mLayoutParams; }
	public void setLayoutParams(final LayoutParams pLayoutParams) { mLayoutParams = pLayoutParams; }
	public float getMeasuredWidth() { return mMeasuredWidth; }
	public float getMeasuredHeight() { return mMeasuredHeight; }

	public void onMeasure(final float pWidthRoom, final float pHeightRoom) {
		mMeasuredWidth = pWidthRoom;
		mMeasuredHeight = pHeightRoom;
	}
}
