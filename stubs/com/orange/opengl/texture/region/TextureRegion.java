// Stand-in for the Orange engine: a named image of a known size.
package com.orange.opengl.texture.region;

public class TextureRegion {
	private final String mName;
	private final float mWidth, mHeight;

	public TextureRegion(final String pName, final float pWidth, final float pHeight) {
		mName = pName;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public String getName() { return mName; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
}
