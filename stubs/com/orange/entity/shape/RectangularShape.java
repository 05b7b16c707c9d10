// Stand-in for the Orange engine: an entity with a rectangle of its own.
package com.orange.entity.shape;

import com.orange.entity.Entity;

public class RectangularShape extends Entity {
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
