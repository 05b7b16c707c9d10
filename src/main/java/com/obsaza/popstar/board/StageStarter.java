/*
 * Shows the stage intro and deals the board at its end. The constructor builds the level and
 * target texts and sends both through the same slide-in, pause and slide-out sequence. Only the
 * target text's sequence carries this listener, so onModifierFinished runs once, about two seconds
 * later; it removes both texts and calls resetBoard.
 */
package com.obsaza.popstar.board;

import com.orange.entity.Entity;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.IEntityModifier.IEntityModifierListener;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.popstar.menu.GameScene;

/**
 * The stage intro: the level and its target fly in from the right, wait, and fly out to the left;
 * then the board is dealt.
 */
public class StageStarter implements IEntityModifierListener {
	final GameScene scene;
	final Text levelText;
	final Text targetText;

	public StageStarter(GameScene scene, int level, int target) {
		this.scene = scene;
		levelText = new Text(0, 0, FontRes.getFont("font_level"), "关卡 " + level, 3000,
				new TextOptions(HorizontalAlign.CENTER), scene.getVertexBufferObjectManager());
		targetText = new Text(0, 0, FontRes.getFont("font_tip"), "目标分 " + target, 3000,
				new TextOptions(HorizontalAlign.CENTER), scene.getVertexBufferObjectManager());
		// The level text sits just above the vertical centre and the target text 20 below it; a
		// camera height of 800 and a level height of 50 give y values of 350 and 420.
		float y = scene.getCameraHeight() / 2 - levelText.getHeight();
		fly(levelText, y, null);
		fly(targetText, y + levelText.getHeight() + 20, this);
	}

	private void fly(Text text, float y, IEntityModifierListener listener) {
		float width = scene.getCameraWidth();
		// This is the left edge that centres the text: a width of 480 and a 100-wide text give
		// 190.
		float middle = width / 2 - text.getWidthHalf();
		// The text starts at the right edge, just off screen.
		text.setPosition(width, y);
		// The text takes 0.5 s to come in, holds for 1 s, then takes 0.5 s to reach minus its
		// width, fully past the left edge. The listener hears the end of the whole sequence.
		text.registerEntityModifier(new SequenceEntityModifier(listener, new MoveModifier(0.5f, width, middle, y, y),
				new DelayModifier(1f), new MoveModifier(0.5f, middle, -text.getWidth(), y, y)));
		scene.attachChild(text);
	}

	@Override
	public void onModifierFinished(IEntityModifier modifier, Entity entity) {
		levelText.detachSelf();
		targetText.detachSelf();
		scene.resetBoard();
	}
}
