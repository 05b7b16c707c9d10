/*
 * Robolectric tests of two engine classes, CameraLayer and EntityLayout, built on the scene of a
 * fresh GameDriver. Button stands in for a touchable child: it records the event's coordinates and
 * returns whatever handles says.
 */
package com.orange.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.orange.engine.camera.Camera;
import com.orange.entity.layer.CameraLayer;
import com.orange.entity.layout.EntityLayout;
import com.orange.entity.layout.LayoutParams;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;
import com.obsaza.popstar.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineLibraryTest {
	private final Scene scene = new GameDriver().scene();

	/** A button that keeps where it was touched and answers as told. */
	static class Button extends Rectangle {
		boolean handles;
		float touchedX, touchedY;

		Button(float x, float y, boolean handles) {
			super(x, y, 50, 50, null);
			this.handles = handles;
			// Lets the layer deliver touches to this shape.
			setIgnoreTouch(false);
		}

		@Override
		public boolean onAreaTouched(TouchEvent e, float localX, float localY) {
			// Records the event's own coordinates rather than the local ones, to show what the
			// layer converted them to.
			touchedX = e.getX();
			touchedY = e.getY();
			return handles;
		}
	}

	@Test
	public void cameraLayerHandsTouchesOnInCameraCoordinates() {
		CameraLayer layer = new CameraLayer(new Camera(100, 50, 480, 800), scene);
		Button button = new Button(10, 20, true);
		layer.attachChild(button);

		TouchEvent handled = new TouchEvent(TouchEvent.ACTION_DOWN, 130, 90);
		// The camera starts at (100, 50), so the touch at (130, 90) reaches the button as (30,
		// 40).
		assertTrue(layer.onAreaTouched(handled, 0, 0));
		assertEquals(30, button.touchedX, 0);
		assertEquals(40, button.touchedY, 0);
		// A handled event keeps its camera coordinates.
		assertEquals(30, handled.getX(), 0);

		button.handles = false;
		TouchEvent unhandled = new TouchEvent(TouchEvent.ACTION_DOWN, 130, 90);
		assertFalse(layer.onAreaTouched(unhandled, 0, 0));
		// When no child handles the event, the layer turns it back into scene coordinates.
		assertEquals(130, unhandled.getX(), 0);
		assertEquals(90, unhandled.getY(), 0);

		layer.setCamera(null);
		// Without a camera the layer handles nothing.
		assertFalse(layer.onAreaTouched(new TouchEvent(TouchEvent.ACTION_DOWN, 130, 90), 0, 0));
	}

	@Test
	public void cameraLayerCentresShapesInItsCamera() {
		CameraLayer layer = new CameraLayer(new Camera(0, 0, 800, 480), scene);
		Rectangle shape = new Rectangle(7, 9, 200, 100, null);
		layer.centerShapeInCameraHorizontally(shape);
		// Across, (800 − 200) / 2 = 300; down, (480 − 100) / 2 = 190.
		assertEquals(300, shape.getX(), 0);
		assertEquals(9, shape.getY(), 0);
		shape.setX(7);
		layer.centerShapeInCameraVertically(shape);
		assertEquals(7, shape.getX(), 0);
		assertEquals(190, shape.getY(), 0);
		shape.setY(9);
		layer.centerShapeInCamera(shape);
		assertEquals(300, shape.getX(), 0);
		assertEquals(190, shape.getY(), 0);
	}

	@Test
	public void entityLayoutIsMeasuredAndSizedFromItsLayoutParams() {
		EntityLayout match = new EntityLayout(new LayoutParams(-1, -1), scene);
		match.onMeasure(10, 10);
		match.setSize();
		// Match-parent (−1) takes the 480 × 800 camera size, whatever onMeasure is given.
		assertEquals(480, match.getMeasuredWidth(), 0);
		assertEquals(800, match.getMeasuredHeight(), 0);
		assertEquals(480, match.getWidth(), 0);
		assertEquals(800, match.getHeight(), 0);

		EntityLayout wrap = new EntityLayout(new LayoutParams(-2, -2), scene);
		wrap.attachChild(new Rectangle(10, 30, 40, 20, null));
		wrap.attachChild(new Rectangle(30, 5, 50, 20, null));
		wrap.onMeasure(123, 45);
		wrap.setSize();
		// Wrap-content (−2) keeps the measured size it is given, but setSize fits the children:
		// the rightmost edge is 30 + 50 = 80 and the lowest is 30 + 20 = 50.
		assertEquals(123, wrap.getMeasuredWidth(), 0);
		assertEquals(45, wrap.getMeasuredHeight(), 0);
		assertEquals(80, wrap.getWidth(), 0);
		assertEquals(50, wrap.getHeight(), 0);

		EntityLayout fixed = new EntityLayout(new LayoutParams(200, 100), scene);
		fixed.onMeasure(10, 10);
		fixed.setSize();
		// A fixed size ignores the measure arguments.
		assertEquals(200, fixed.getMeasuredWidth(), 0);
		assertEquals(100, fixed.getHeight(), 0);
	}
}
