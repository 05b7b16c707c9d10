/*
 * Robolectric tests of play in a GameScene: winning and losing a round, the bomb, paint, rainbow
 * and rain props and their star costs, the offer to buy stars, continuing a saved game, the back
 * key with the shop open, and the combo tip. JUnit builds a new instance for each test, so the
 * field initialisers give each test its own GameDriver and level-1 scene. The only helper lays out
 * a board by hand, count and shows inspect it, and the @After clears the static paid flag of the
 * SFCommonSDKInterface stub so a paid test does not leak into the next.
 */
package com.obsaza.popstar.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.orange.entity.Entity;
import com.orange.entity.sprite.Sprite;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.obsaza.popstar.GameDriver;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.board.GameBoard;
import com.obsaza.popstar.board.GemPicker;
import com.obsaza.popstar.board.Tile;
import com.obsaza.popstar.data.GamePrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	private final GameDriver game = new GameDriver();
	private final GameScene scene = game.newGame();

	@After
	public void unpaid() {
		SFCommonSDKInterface.setPaidForTest(false);
	}

	/** Empties the board but for the given stars, each {column, row, value}. */
	private Tile[][] only(int[]... stars) {
		// Writes into the scene's own tile array, so the scene sees the new values at once. A
		// later star at the same cell overwrites an earlier one.
		Tile[][] tiles = scene.board.tiles;
		for (Tile[] column : tiles) {
			for (Tile tile : column) {
				tile.value = 0;
			}
		}
		for (int[] star : stars) {
			tiles[star[0]][star[1]].value = star[2];
		}
		return tiles;
	}

	/**
	 * Counts the cells holding value; count(tiles, 0) gives the number of empty cells.
	 */
	private static int count(Tile[][] tiles, int value) {
		int n = 0;
		for (Tile[] column : tiles) {
			for (Tile tile : column) {
				n += tile.value == value ? 1 : 0;
			}
		}
		return n;
	}

	/**
	 * Looks only at the direct children of parent, matching sprites by texture name.
	 */
	private static boolean shows(Entity parent, String texture) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity e = parent.getChildByIndex(i);
			if (e instanceof Sprite && ((Sprite) e).getTextureRegion().getName().equals(texture)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aWonRoundGivesItsBonusClearsTheStageAndStartsTheNextLevel() {
		scene.score = 990;
		Tile[][] tiles = only(new int[] {0, 8, 1}, new int[] {0, 9, 1}, new int[] {1, 9, 2}, new int[] {2, 9, 3}, new int[] {3, 9, 2});
		GameBoard first = scene.board;
		game.tap(tiles[0][9]);
		game.runUntil(() -> scene.gameState == 6);
		// The pair of 1s scores 5 × 2² = 20, taking 990 to 1010, past the target of 1000. The
		// three lone stars left cut the 2000 bonus by 20 × 3² = 180, so the score ends at 2830 in
		// state 6.
		assertEquals(990 + 20 + 2000 - 20 * 3 * 3, scene.score);
		assertTrue(scene.stageClearSprite.hasParent());
		// The new score also becomes the best score.
		assertEquals(scene.score, MainActivity.bestScore);
		game.runUntil(() -> GameDriver.showsFirework(scene));

		game.runUntil(() -> scene.board != first && scene.gameState == GameScene.GAME_STATE_RUNNING);
		assertEquals(2, scene.level);
		assertEquals(3000, scene.targetScore);
		assertEquals("关卡：2", scene.levelText.getText().toString());
		assertFalse(scene.stageClearSprite.hasParent());
		// The level-2 board has no empty cell and holds at least one star of value 5, which a
		// level-1 board never has.
		assertEquals(0, count(scene.board.tiles, 0));
		assertTrue(count(scene.board.tiles, 5) > 0);
	}

	@Test
	public void aLostRoundOffersToResumeForEightStars() {
		scene.targetScore = 5000;
		Tile[][] tiles = only(new int[] {0, 8, 1}, new int[] {0, 9, 1}, new int[] {1, 9, 2});
		game.tap(tiles[0][9]);
		game.runUntil(() -> scene.gameState == 5);
		// The pair scores 20, and the lone star left gives 2000 − 20 × 1² = 1980. The total of
		// 2000 is under the target of 5000, so the round ends in state 5 with the resume dialog.
		assertEquals(20 + 1980, scene.score);
		assertTrue(scene.resumeDialog.hasParent());

		// too few stars: the stars offer, unpaid here, changes nothing
		MainActivity.coins = 5;
		game.tap(GameDriver.findText(scene.resumeDialog, "继续通关"));
		assertEquals(5, MainActivity.coins);
		assertTrue(scene.resumeDialog.hasParent());

		MainActivity.coins = 20;
		GameBoard lost = scene.board;
		game.tap(GameDriver.findText(scene.resumeDialog, "继续通关"));
		// Resuming costs 8 stars, so 20 leaves 12, and the star count on screen follows.
		assertEquals(12, MainActivity.coins);
		assertEquals("12", scene.starCountText.getText().toString());
		assertFalse(scene.resumeDialog.hasParent());
		// Resuming deals a new board rather than bringing back the lost one.
		game.runUntil(() -> scene.board != lost && scene.gameState == GameScene.GAME_STATE_RUNNING);

		game.back();
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void cancellingTheResumeDialogReturnsToTheMenu() {
		scene.targetScore = 5000;
		Tile[][] tiles = only(new int[] {0, 8, 1}, new int[] {0, 9, 1});
		game.tap(tiles[0][9]);
		// The pair scores 20, and an empty board earns the full 2000 bonus, still short of 5000.
		game.runUntil(() -> scene.gameState == 5);
		game.tap(scene.resumeDialog.cancelSprite);
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void theBombClearsTheThreeByThreeAroundTheTappedStar() {
		Tile[][] tiles = game.checkerboard();
		game.tap(scene.bombSprite);
		assertEquals(1, scene.propMode);
		// A tap there changes neither the mode nor the stars; the bomb is paid for when it is used
		// on a star.
		game.tap(240, 270);
		assertEquals(1, scene.propMode);
		assertEquals(20, MainActivity.coins);

		game.tap(tiles[5][5]);
		assertEquals(0, scene.propMode);
		// The bomb costs 8 stars, and the new count is saved in GamePrefs straight away.
		assertEquals(12, MainActivity.coins);
		assertEquals(12, GamePrefs.getStarNum(game.activity));
		// Nine cells go (columns 4 to 6, rows 4 to 6). The stars above fall three rows, so the gap
		// ends at rows 0 to 2; the wait on [5][2] holds until that fall is done.
		game.runUntil(() -> count(scene.board.tiles, 0) == 9 && scene.board.tiles[5][2].value == 0);
		// 5 × 9² = 405, the same formula as for a popped group.
		assertEquals(5 * 9 * 9, scene.score);
		for (int i = 4; i <= 6; i++) {
			for (int j = 0; j < 3; j++) {
				assertEquals(0, scene.board.tiles[i][j].value);
			}
		}
	}

	@Test
	public void paintRecoloursTheTappedStarAndBackClosesThePicker() {
		Tile[][] tiles = game.checkerboard();
		game.tap(scene.paintSprite);
		assertEquals(2, scene.propMode);
		game.tap(tiles[3][3]);
		GemPicker picker = scene.gemPicker;
		assertTrue(picker.hasParent());
		// Paint's 5 stars are taken when the star is chosen, before any colour is picked.
		assertEquals(15, MainActivity.coins);
		game.tap(picker.greenSprite);
		assertFalse(picker.hasParent());
		// Choosing green gives value 4.
		assertEquals(4, scene.board.tiles[3][3].value);

		game.tap(scene.paintSprite);
		game.tap(tiles[2][2]);
		// Back with the picker open closes the picker and keeps the game scene.
		game.back();
		assertFalse(scene.gemPicker.hasParent());
		assertSame(scene, game.scene());
	}

	@Test
	public void rainbowDealsNewStarsAndRainFillsTheEmptyCells() {
		Tile[][] tiles = game.checkerboard();
		Tile old = tiles[4][4];
		game.tap(scene.bombSprite);
		game.tap(scene.rainbowSprite);
		// Rainbow costs 10 of the 20 stars; the bomb picked before it costs nothing.
		assertEquals(10, MainActivity.coins);
		// the bomb chosen before it is dropped, or it would still cost 8 stars on the next tap
		assertEquals(0, scene.propMode);
		// A new Tile object at [4][4] shows the board was dealt afresh, not just recoloured.
		assertNotSame(old, scene.board.tiles[4][4]);
		assertEquals(0, count(scene.board.tiles, 0));

		MainActivity.coins = 20;
		game.tap(scene.rainSprite);
		assertEquals("星星已经满了", scene.tipText.getText().toString());
		// Rain on a full board only shows a tip and takes no stars.
		assertEquals(20, MainActivity.coins);

		scene.board.tiles[7][0].value = scene.board.tiles[8][0].value = 0;
		game.tap(scene.rainSprite);
		assertEquals("天降星星", scene.tipText.getText().toString());
		// With two cells empty, rain costs 10 and fills them.
		assertEquals(10, MainActivity.coins);
		assertEquals(0, count(scene.board.tiles, 0));
		game.run(2);
		// the first tap after rain only ends rain mode; then groups pop again
		game.checkerboard();
		game.tap(scene.board.tiles[5][6]);
		assertEquals(0, scene.propMode);
		assertEquals(0, scene.score);
		game.tap(scene.board.tiles[5][6]);
		// 20 = 5 × 2², so the second tap popped a pair.
		game.runUntil(() -> scene.score == 20);
	}

	@Test
	public void tooFewStarsForAPropOpenTheStarsOffer() {
		MainActivity.coins = 3;
		game.tap(scene.bombSprite);
		// With 3 stars the bomb is not even selected.
		assertEquals(0, scene.propMode);
		assertEquals(3, MainActivity.coins);
		// the rainbow costs 10: with 7 it deals nothing and takes nothing
		MainActivity.coins = 7;
		Tile kept = game.checkerboard()[4][4];
		game.tap(scene.rainbowSprite);
		assertEquals(7, MainActivity.coins);
		assertSame(kept, scene.board.tiles[4][4]);

		SFCommonSDKInterface.setPaidForTest(true);
		game.tap(scene.rainSprite);
		// Once paid, the offer adds 320 stars to the 7, and the star count on screen follows.
		assertEquals(327, MainActivity.coins);
		assertEquals("327", scene.starCountText.getText().toString());
	}

	@Test
	public void continueRestoresThePausedGame() {
		game.checkerboard();
		game.tap(scene.board.tiles[5][6]);
		// The pair at [5][6] scores 20. Waiting for [5][0] to empty lets the fall finish before
		// the grid is copied.
		game.runUntil(() -> scene.score == 20 && scene.board.tiles[5][0].value == 0);
		int[][] grid = GameDriver.values(scene.board.tiles);
		game.back();
		MainMenuScene menu = (MainMenuScene) game.scene();
		// Leaving mid-game keeps the game available to continue, and the game scene's best-score
		// text already reads 20.
		assertTrue(menu.continueText.isVisible());
		assertEquals("历史最高分：20", GameDriver.findText(scene, "历史最高分").getText().toString());

		game.tap(menu.continueText);
		GameScene resumed = (GameScene) game.scene();
		// Continuing builds a new GameScene that restores score, level and target at once. Its
		// board only appears on a later frame, hence the wait.
		assertNotSame(scene, resumed);
		assertEquals(20, resumed.score);
		assertEquals(1, resumed.level);
		assertEquals(1000, resumed.targetScore);
		game.runUntil(() -> resumed.board != null);
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				assertEquals(grid[i][j], resumed.board.tiles[i][j].value);
			}
		}
		assertNotNull(GameDriver.findText(resumed, "历史最高分：20"));
	}

	@Test
	public void theBackKeyIsIgnoredWhileTheShopIsOpen() {
		game.tap(scene.shopSprite);
		assertTrue(scene.shopGroup.hasParent());
		// While the shop is open it swallows the back key; once the shop is cancelled, back leaves
		// for the menu.
		game.back();
		assertSame(scene, game.scene());
		game.tap(scene.shopGroup.cancelSprite);
		game.back();
		assertTrue(game.scene() instanceof MainMenuScene);
	}

	@Test
	public void aGroupOfFiveShowsItsComboAndTip() {
		Tile[][] tiles = game.checkerboard();
		for (int j = 5; j < 10; j++) {
			// Five 3s fill rows 5 to 9 of column 9.
			tiles[9][j].value = 3;
		}
		game.tap(tiles[9][9]);
		// 5 × 5² = 125, so exactly these five stars formed the group.
		game.runUntil(() -> scene.score == 125);
		assertEquals("5连消125分", scene.tipText.getText().toString());
		game.runUntil(() -> shows(scene, "combo_cool"));
	}
}
