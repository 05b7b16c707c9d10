/*
 * Robolectric tests that start the game through GameDriver and check three things: the menu shown
 * at launch, the first board of a new game, and how a tap pops a group. Tile arrays are indexed
 * [column][row], with row 9 at the bottom.
 */
package com.obsaza.popstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.orange.res.MusicRes;
import com.obsaza.popstar.board.Tile;
import com.obsaza.popstar.menu.GameScene;
import com.obsaza.popstar.menu.MainMenuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	@Test
	public void launchShowsTheMenuWithFireworksAndPlaysMusic() {
		GameDriver game = new GameDriver();
		assertTrue(game.scene() instanceof MainMenuScene);
		assertNotNull(GameDriver.findText(game.scene(), "新游戏"));
		assertNotNull(GameDriver.findText(game.scene(), "商城"));
		assertTrue(MusicRes.isPlaying("music"));
		game.runUntil(() -> GameDriver.showsFirework(game.scene()));
	}

	@Test
	public void newGameShowsLevelOneThenATenByTenBoardOfFourColours() {
		GameDriver game = new GameDriver();
		GameScene scene = game.newGame();
		assertEquals(1, scene.level);
		assertEquals(1000, scene.targetScore);
		assertNotNull(GameDriver.findText(scene, "目标：1000"));
		// Sized for values 0 to 5. The sum below only reaches 100 if every one of the 100 tiles
		// holds 1 to 4.
		int[] counts = new int[6];
		for (Tile[] column : scene.board.tiles) {
			assertEquals(10, column.length);
			for (Tile tile : column) {
				counts[tile.value]++;
			}
		}
		assertEquals(100, counts[1] + counts[2] + counts[3] + counts[4]);
	}

	@Test
	public void aGroupPopsItsStarsFallAndAnEmptyColumnClosesButALoneStarStays() {
		GameDriver game = new GameDriver();
		GameScene scene = game.newGame();
		Tile[][] tiles = game.checkerboard();
		// column 1 and the two bottom stars of column 0 make one group of 12
		for (int j = 0; j < 10; j++) {
			tiles[1][j].value = 3;
		}
		tiles[0][8].value = tiles[0][9].value = 3;
		// A copy of the values before any tap, so the positions after popping and falling can be
		// checked against it.
		int[][] before = GameDriver.values(tiles);

		// tiles[3][3] has no neighbour of its own colour, so this tap must neither score nor
		// change it.
		game.tap(tiles[3][3]);
		game.run(1);
		assertEquals(0, scene.score);
		assertEquals(before[3][3], tiles[3][3].value);

		game.tap(tiles[0][9]);
		game.runUntil(() -> scene.board.tiles[9][9].value == 0 && scene.board.tiles[0][0].value == 0);
		tiles = scene.board.tiles;
		// A group scores 5 times its size squared: 5 × 12 × 12 = 720.
		assertEquals(5 * 12 * 12, scene.score);
		assertEquals("720", scene.scoreText.getText().toString());
		for (int j = 0; j < 10; j++) {
			// Column 0 lost rows 8 and 9, so what was at row j − 2 falls to row j, and rows 0 and
			// 1 are left empty.
			assertEquals(j < 2 ? 0 : before[0][j - 2], tiles[0][j].value);
			for (int i = 1; i < 9; i++) {
				// Column 1 emptied completely, so columns 2 to 9 each move one place left and
				// column 9 ends empty.
				assertEquals(before[i + 1][j], tiles[i][j].value);
			}
			assertEquals(0, tiles[9][j].value);
		}
	}
}
