// Stand-in for the Orange engine: a layout's wanted size; -1 matches the camera, -2 wraps the children.
package com.orange.entity.layout;

public class LayoutParams {
	public static final float MATCH_PARENT = -1;
	public static final float WRAP_CONTENT = -2;

	public float mWidth;
	public float mHeight;

	public LayoutParams(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}
}
