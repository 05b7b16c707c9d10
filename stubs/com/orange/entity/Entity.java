// Stand-in for the Orange engine (not the engine itself): an entity of the scene tree with a
// position, size, scale, alpha, colour, visibility, children, modifiers and update handlers. It
// draws nothing. Lists are copy-on-write, as the game changes the tree from its worker threads.
package com.orange.entity;

import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.input.touch.TouchEvent;
import com.orange.util.color.Color;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Entity {
	private float mX, mY, mWidth, mHeight;
	private float mScaleX = 1, mScaleY = 1, mAlpha = 1;
	private Color mColor = Color.WHITE;
	private boolean mVisible = true;
	private boolean mIgnoreTouch = true;
	private Entity mParent;
	private final List<Entity> mChildren = new CopyOnWriteArrayList<Entity>();
	private final List<IEntityModifier> mModifiers = new CopyOnWriteArrayList<IEntityModifier>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public void setX(final float pX) { mX = pX; }
	public void setY(final float pY) { mY = pY; }
	public void setPosition(final float pX, final float pY) { mX = pX; mY = pY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public void setWidth(final float pWidth) { mWidth = pWidth; }
	public void setHeight(final float pHeight) { mHeight = pHeight; }
	public float getWidthHalf() { return mWidth / 2; }
	public float getHeightHalf() { return mHeight / 2; }
	public float getWidthScaled() { return mWidth * mScaleX; }
	public float getRightX() { return mX + mWidth; }
	public float getBottomY() { return mY + mHeight; }
	public float getCentreX() { return mX + mWidth / 2; }
	public float getCentreY() { return mY + mHeight / 2; }
	public void setRightPositionX(final float pX) { mX = pX - mWidth; }
	public void setBottomPositionY(final float pY) { mY = pY - mHeight; }
	public void setCentrePositionX(final float pX) { mX = pX - mWidth / 2; }
	public void setCentrePositionY(final float pY) { mY = pY - mHeight / 2; }

	public void setCentrePosition(final float pX, final float pY) {
		setCentrePositionX(pX);
		setCentrePositionY(pY);
	}

	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScale(final float pScale) { mScaleX = mScaleY = pScale; }
	public float getAlpha() { return mAlpha; }
	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }
	public Color getColor() { return mColor; }
	public void setColor(final Color pColor) { mColor = pColor; }
	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public boolean isIgnoreTouch() { return mIgnoreTouch; }
	public void setIgnoreTouch(final boolean pIgnoreTouch) { mIgnoreTouch = pIgnoreTouch; }

	/** The position of this entity in the coordinates of the root of its tree. */
	public float getAbsoluteX() { return mParent == null ? mX : mParent.getAbsoluteX() + mX; }
	public float getAbsoluteY() { return mParent == null ? mY : mParent.getAbsoluteY() + mY; }

	public boolean contains(final float pX, final float pY) {
		final float x = getAbsoluteX(), y = getAbsoluteY();
		// The box uses the unscaled width and height at the absolute position, so scale plays no
		// part here, while the engine's shapes test a touch through their scale and rotation.
		return pX >= x && pX <= x + mWidth && pY >= y && pY <= y + mHeight;
	}

	public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public Entity getParent() { return mParent; }
	public boolean hasParent() { return mParent != null; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("the entity already has a parent");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (pEntity == null || !mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.mParent = null;
		return true;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void registerEntityModifier(final IEntityModifier pModifier) { mModifiers.add(pModifier); }
	public boolean unregisterEntityModifier(final IEntityModifier pModifier) { return mModifiers.remove(pModifier); }
	public void clearEntityModifiers() { mModifiers.clear(); }
	public void registerUpdateHandler(final IUpdateHandler pHandler) { mUpdateHandlers.add(pHandler); }

	/** One frame: the update handlers, then the modifiers, then the children. */
	public void onUpdate(final float pSecondsElapsed) {
		// The engine runs the entity modifiers before the update handlers, the reverse of this
		// stub.
		for (final IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntityModifier modifier : mModifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				mModifiers.remove(modifier);
			}
		}
		for (final Entity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Back to full scale, alpha and visibility, with no modifiers. */
	public void reset() {
		// Modifiers are cleared rather than reset and children are left alone here, whereas the
		// engine's reset resets each modifier and each child.
		mScaleX = mScaleY = mAlpha = 1;
		mVisible = true;
		mModifiers.clear();
	}

	public void dispose() {
		mModifiers.clear();
		mUpdateHandlers.clear();
	}
}
