package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.TiledSprite;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/**
 * One star cell of the board, showing the normal or the selected sprite of its colour.
 */
public class Tile extends Entity {
	public static final String[] normalTextures = { "red", "orange", "purple", "green", "blue" };
	public static final String[] selectedTextures = { "red_selected", "orange_selected", "purple_selected",
			"green_selected", "blue_selected" };

	/** 1 to 5 is a colour, 0 an empty cell, and a negative value a selected star. */
	public int value;
	public int colorIndex;
	/** 1 while falling, 3 once popped, 4 while shifting left, 0 otherwise. */
	public int state;
	/** Rows (or columns) the tile has to move; used up by the next slide. */
	public int fallCount;
	/** The slot on the board; the sprite reaches it when its slide ends. */
	public float posX;
	public float posY;

	private final TiledSprite normalSprite;
	private final TiledSprite selectedSprite;

	public Tile(float x, float y, AnimatedSprite normal, AnimatedSprite selected, VertexBufferObjectManager vbo,
			float size, int value) {
		super(x, y, size, size);
		posX = x;
		posY = y;
		this.value = value;
		colorIndex = value - 1;
		normalSprite = new TiledSprite(0, 0, size, size, normal.getTiledTextureRegion(), vbo);
		selectedSprite = new TiledSprite(0, 0, size, size, selected.getTiledTextureRegion(), vbo);
		selectedSprite.setVisible(false);
		attachChild(normalSprite);
		attachChild(selectedSprite);
	}

	/** 0 shows the normal sprite, 1 the selected one. */
	public void setCurrentTileIndex(int index) {
		normalSprite.setVisible(index == 0);
		selectedSprite.setVisible(index == 1);
	}

	public void slideX(float fromX, float toX, IEntityModifierListener listener) {
		slide(fromX, toX, getY(), getY(), listener);
	}

	public void slideY(float fromY, float toY, IEntityModifierListener listener) {
		slide(getX(), getX(), fromY, toY, listener);
	}

	private void slide(float fromX, float toX, float fromY, float toY, final IEntityModifierListener listener) {
		fallCount = 0;
		registerEntityModifier(new MoveModifier(0.2f, fromX, toX, fromY, toY, new IEntityModifierListener() {
			@Override
			public void onModifierFinished(IEntityModifier modifier, Entity entity) {
				state = 0;
				if (listener != null) {
					listener.onModifierFinished(modifier, entity);
				}
			}
		}));
	}
}
