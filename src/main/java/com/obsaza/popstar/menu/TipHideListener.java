/*
 * Makes the scene's tip text invisible when the watched modifier ends. The text stays attached, so
 * setting it visible shows it again.
 */
package com.obsaza.popstar.menu;

import com.orange.entity.Entity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;

/**
 * Hides the tip when its modifier ends.
 */
class TipHideListener implements IEntityModifierListener {
	final GameScene scene;

	TipHideListener(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public void onModifierFinished(IEntityModifier modifier, Entity entity) {
		scene.tipText.setVisible(false);
	}
}
