/*
 * Robolectric tests of the main menu: the sound button and its saved choice, the help dialog, the
 * shop and the gift button through the pay SDK stubs, the exit prompt, and the end of the trial
 * after 48 hours. The stubs answer unpaid unless a test sets their static paid flags, which the
 * @After clears so every test starts unpaid.
 */
package com.obsaza.popstar.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.feifan.pay.SDKManager;
import com.orange.res.MusicRes;
import com.snowfish.cn.ganga.offline.helper.SFCommonSDKInterface;
import com.obsaza.popstar.GameDriver;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.board.GiftDialog;
import com.obsaza.popstar.board.ShopGroup;
import com.obsaza.popstar.data.GamePrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@After
	public void unpaid() {
		SDKManager.setPaidForTest(false);
		SFCommonSDKInterface.setPaidForTest(false);
	}

	private static MainMenuScene menu(GameDriver game) {
		return (MainMenuScene) game.scene();
	}

	@Test
	public void theSoundButtonMutesAndTheChoiceIsReadAtTheNextStart() {
		GameDriver game = new GameDriver();
		game.tap(menu(game).soundButton);
		assertEquals(1, menu(game).soundButton.getCurrentTileIndex());
		assertFalse(MusicRes.isPlaying("music"));

		// Clearing the static flag shows that the next start reads the muted choice from
		// GamePrefs, not from memory.
		MainActivity.musicOff = false;
		game = new GameDriver();
		assertEquals(1, menu(game).soundButton.getCurrentTileIndex());
		assertFalse(MusicRes.isPlaying("music"));
		game.tap(menu(game).soundButton);
		assertEquals(0, menu(game).soundButton.getCurrentTileIndex());
		assertTrue(MusicRes.isPlaying("music"));
		assertFalse(GamePrefs.isSoundOff(game.activity));
	}

	@Test
	public void helpShowsTheUserIdAndClosesWithItsCancelButton() {
		GameDriver game = new GameDriver();
		game.tap(menu(game).helpButton);
		assertTrue(menu(game).helpDialog.hasParent());
		assertNotNull(GameDriver.findText(menu(game).helpDialog, "用户ID:0"));
		game.tap(menu(game).helpDialog.closeButton);
		assertFalse(menu(game).helpDialog.hasParent());
	}

	/** Taps the right end of a shop row, where its price is. */
	private static void buyRow(GameDriver game, ShopGroup shop, int row) {
		// Row r is child 2 + r of the shop.
		game.tap(460, shop.getChildByIndex(2 + row).getY() + 80);
	}

	@Test
	public void theShopSellsItsRowsThroughThePaySdk() {
		GameDriver game = new GameDriver();
		game.tap(menu(game).shopText);
		ShopGroup shop = menu(game).shopGroup;
		assertNotNull(GameDriver.findText(shop, "100个"));
		assertNotNull(GameDriver.findText(shop, "¥ 16元"));
		buyRow(game, shop, 0);
		game.run(0.5);
		// Unpaid, the purchase leaves the 20 stars as they were.
		assertEquals(20, MainActivity.coins);

		SDKManager.setPaidForTest(true);
		buyRow(game, shop, 1);
		game.runUntil(() -> GameDriver.findText(shop, "你有85个") != null);
		// Paid, row 1 adds 65 stars; the total is saved to GamePrefs and shown in the shop.
		assertEquals(20 + 40 + 25, MainActivity.coins);
		assertEquals(85, GamePrefs.getStarNum(game.activity));
		game.tap(shop.cancelSprite);
		assertFalse(shop.hasParent());

		GameScene scene = game.newGame();
		game.tap(scene.shopSprite);
		buyRow(game, scene.shopGroup, 0);
		// The paid flag is still set, so row 0 of the in-game shop adds 30 stars, taking 85 to
		// 115.
		game.runUntil(() -> "115".equals(scene.starCountText.getText().toString()));
		assertEquals(85 + 30, MainActivity.coins);
	}

	@Test
	public void theGiftButtonSellsPayPointSixThenSeven() {
		GameDriver game = new GameDriver();
		// The gift button is hit at (420, 560). Unpaid, it adds nothing and keeps the first-play
		// flag.
		game.tap(420, 560);
		assertEquals(20, MainActivity.coins);
		assertTrue(GamePrefs.isFirstPlay(game.activity));

		SFCommonSDKInterface.setPaidForTest(true);
		game.tap(420, 560);
		// The first paid gift adds 340 stars and clears the first-play flag; the next one adds
		// 320.
		assertEquals(360, MainActivity.coins);
		assertFalse(GamePrefs.isFirstPlay(game.activity));
		game.tap(420, 560);
		assertEquals(680, MainActivity.coins);
	}

	@Test
	public void backOnTheMenuOpensTheExitPromptWhoseOkEndsTheGame() {
		GameDriver game = new GameDriver();
		game.back();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A short run follows each click before isFinishing is read.
		game.run(0.05);
		assertFalse(game.activity.isFinishing());

		game.back();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.run(0.05);
		assertTrue(game.activity.isFinishing());
	}

	/**
	 * Stores a last-active time hoursAgo hours back, so the next GameDriver start judges the trial
	 * from it.
	 */
	private static void setActive(long hoursAgo) {
		String date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.CHINA)
				.format(new Date(System.currentTimeMillis() - hoursAgo * 3600 * 1000));
		GamePrefs.setActive(RuntimeEnvironment.getApplication(), date);
	}

	@Test
	public void theTrialEndsAfterFortyEightHours() {
		// 47 hours is inside the 48-hour trial; 49 hours is past it.
		setActive(47);
		new GameDriver();
		assertFalse(MainActivity.trialExpired);

		setActive(49);
		GameDriver game = new GameDriver();
		assertTrue(MainActivity.trialExpired);
		// After three trips into a game and back, the menu shows a gift dialog that is set to
		// return to the main menu when closed.
		for (int i = 0; i < 3; i++) {
			game.newGame();
			game.back();
		}
		GiftDialog gift = GameDriver.child(menu(game), GiftDialog.class);
		assertNotNull(GameDriver.findText(gift, "幸运大礼包"));
		assertTrue(gift.returnToMainOnClose);
		game.tap(GameDriver.findText(gift, "确定"));
		// Unpaid, confirming the gift adds no stars.
		assertEquals(20, MainActivity.coins);

		game.tap(gift.cancelButton);
		assertFalse(gift.hasParent());
		// Closing the gift dialog brings up the exit prompt.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
