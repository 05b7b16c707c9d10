package com.obsaza.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.orange.res.MusicRes;
import com.obsaza.popstar.menu.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void launchShowsTheMenuAndPlaysMusic() {
		GameDriver game = new GameDriver();
		assertTrue(game.scene() instanceof MainMenuScene);
		assertNotNull(GameDriver.findText(game.scene(), "新游戏"));
		assertNotNull(GameDriver.findText(game.scene(), "商城"));
		assertTrue(MusicRes.isPlaying("music"));
		game.run(1);
	}
}
