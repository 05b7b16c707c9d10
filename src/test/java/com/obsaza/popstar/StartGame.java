package com.obsaza.popstar;

import com.orange.entity.Entity;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches MainActivity under Robolectric and prints what the
 * main menu shows. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() {
		GameDriver game = new GameDriver();
		game.run(1);
		System.out.println("Scene: " + game.scene().getClass().getSimpleName());
		print(game.scene(), "  ");
	}

	private static void print(Entity parent, String indent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity e = parent.getChildByIndex(i);
			if (!e.isVisible() || !(e instanceof Text || e instanceof Sprite)) {
				continue;
			}
			String what = e instanceof Text ? "text \"" + ((Text) e).getText() + "\"" : "image " + ((Sprite) e).getTextureRegion().getName();
			System.out.printf("%s%s at (%.0f, %.0f), %.0f x %.0f%n", indent, what, e.getX(), e.getY(), e.getWidth(), e.getHeight());
		}
	}
}
