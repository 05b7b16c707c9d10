package com.orange.entity.layout;

import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;

/**
 * 
 * @see BaseEntityLayout
 * 
 */
public class EntityLayout extends BaseEntityLayout {
	// ===========================================================
	// Constructors
	// ===========================================================

	public EntityLayout(final float pX, final float pY, final LayoutParams pLayoutParams, final Scene pScene) {
		// The size starts at Integer.MAX_VALUE in both directions until setSize() applies the
		// layout params.
		super(pX, pY, (float) Integer.MAX_VALUE, (float) Integer.MAX_VALUE, pScene);
		setLayoutParams(pLayoutParams);
	}

	public EntityLayout(final LayoutParams pLayoutParams, final Scene pScene) {
		this(0.0f, 0.0f, pLayoutParams, pScene);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	// -1 means match the camera size, -2 means wrap the content
	@Override
	public void onMeasure(float pWidthRoom, float pHeightRoom) {
		final LayoutParams lp = getLayoutParams();
		if (lp != null) {
			// With -2 (wrap) the room passed in is kept unchanged.
			if (lp.mWidth != LayoutParams.WRAP_CONTENT) {
				if (lp.mWidth == LayoutParams.MATCH_PARENT) {
					pWidthRoom = getScene().getCameraWidth();
				} else {
					pWidthRoom = lp.mWidth;
				}
			}
			if (lp.mHeight != LayoutParams.WRAP_CONTENT) {
				if (lp.mHeight == LayoutParams.MATCH_PARENT) {
					pHeightRoom = getScene().getCameraHeight();
				} else {
					pHeightRoom = lp.mHeight;
				}
			}
		}
		super.onMeasure(pWidthRoom, pHeightRoom);
	}

	/**
	 * sets the size of this layout according to its {@link LayoutParams}.
	 * <ul>
	 * <li>If {@link LayoutParams}.mWidth is -1 (match parent), sets it to the width of the camera.</li>
	 * <li>If {@link LayoutParams}.mWidth is -2 (wrap content), sets its width to be just large enough to fit all its children.</li>
	 * <li>
	 * Otherwise sets it to be the value from {@link LayoutParams}.mWidth.</li>
	 * <li>Do the same for the height with {@link LayoutParams}.mHeight</li>
	 * </ul>
	 * 
	 */
	public void setSize() {
		// The bounds start at 0, so the wrapped box always includes the origin. Example: children
		// spanning x 10..50 and 30..80 give width 80, not 70.
		float leftX = 0;
		float rightX = 0;
		float topY = 0;
		float bottomY = 0;

		// Layout params must be set before this is called.
		final LayoutParams lp = getLayoutParams();
		// Child bounds are only scanned when at least one dimension wraps its content. Null
		// children are skipped.
		if (lp.mWidth == LayoutParams.WRAP_CONTENT || lp.mHeight == LayoutParams.WRAP_CONTENT) {
			for (int i = getChildCount() - 1; i >= 0; i--) {
				final Entity child = (Entity) getChildByIndex(i);
				if (child != null) {
					if (child.getX() < leftX) {
						leftX = child.getX();
					}

					if (child.getRightX() > rightX) {
						rightX = child.getRightX();
					}

					if (child.getY() < topY) {
						topY = child.getY();
					}

					if (child.getBottomY() > bottomY) {
						bottomY = child.getBottomY();
					}
				}
			}
		}

		if (lp.mWidth == LayoutParams.MATCH_PARENT) {
			setWidth(getScene().getCameraWidth());
		} else if (lp.mWidth == LayoutParams.WRAP_CONTENT) {
			setWidth(rightX - leftX);
		} else {
			setWidth(lp.mWidth);
		}

		if (lp.mHeight == LayoutParams.MATCH_PARENT) {
			setHeight(getScene().getCameraHeight());
		} else if (lp.mHeight == LayoutParams.WRAP_CONTENT) {
			setHeight(bottomY - topY);
		} else {
			setHeight(lp.mHeight);
		}
	}
}
