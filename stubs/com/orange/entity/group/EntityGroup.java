// Stand-in for the Orange engine: an entity of a given size that belongs to a scene.
package com.orange.entity.group;

import com.orange.engine.Engine;
import com.orange.entity.scene.Scene;
import com.orange.entity.shape.RectangularShape;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.ui.activity.GameActivity;

public class EntityGroup extends RectangularShape {
	private final Scene mScene;

	public EntityGroup(final float pWidth, final float pHeight, final Scene pScene) {
		this(0, 0, pWidth, pHeight, pScene);
	}

	public EntityGroup(final float pX, final float pY, final float pWidth, final float pHeight, final Scene pScene) {
		super(pX, pY, pWidth, pHeight);
		mScene = pScene;
	}

	public Scene getScene() { return mScene; }
	public GameActivity getActivity() { return mScene.getActivity(); }
	public Engine getEngine() { return mScene.getEngine(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mScene.getVertexBufferObjectManager(); }
}
