// Stand-in for the Orange engine: a filled rectangle.
package com.orange.entity.primitive;

import com.orange.entity.shape.RectangularShape;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends RectangularShape {
	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight);
	}
}
