/*
 * Builds and runs the game's main menu: a background, a title, text entries for new game, continue
 * and shop, a sound toggle, a help button and a pulsing gift button, all laid out relative to the
 * camera size. onSceneCreate must run first, because it sets the buffer manager and the menu's top
 * edge, which buildScene then reads while placing every element. Touches are handled as
 * press-then-release pairs, and the release dispatches to whichever control contained the press
 * point. Each resume re-reads the saved score to choose between the active and grey continue
 * entries, and the back key opens a pay dialog only when no overlay is attached.
 */
package com.obsaza.popstar.menu;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.sprite.TiledSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.res.MusicRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.PayConfirmDialog;
import com.obsaza.popstar.board.FireworkSprite;
import com.obsaza.popstar.board.GiftDialog;
import com.obsaza.popstar.board.HelpDialog;
import com.obsaza.popstar.board.ShopGroup;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.data.GameUtil;

import java.util.Random;

public class MainMenuScene extends Scene {

	private VertexBufferObjectManager vertexBufferManager;
	/**
	 * Square tile size, rewritten on every buildScene; for a 480-wide camera it is (480 - 2 - 9) /
	 * 10 = 46.9.
	 */
	public static float tileWidth;
	public static float tileHeight;

	Text newGameText;
	Text continueText;
	Text continueGrayText;
	Text shopText;
	TiledSprite soundButton;
	AnimatedSprite helpButton;
	AnimatedSprite giftButton;

	/**
	 * Press position kept from the down event; the release handler hit-tests this point, not the
	 * release point.
	 */
	private float touchDownX, touchDownY;
	private boolean touchPressed = false;

	ShopGroup shopGroup;
	HelpDialog helpDialog;
	GiftDialog giftDialog;

	/**
	 * Set on every resume from the saved score; gates whether the continue entry starts a game.
	 */
	private boolean hasSavedGame;

	/**
	 * Y of the first menu entry; later entries stack 50 below the previous one's bottom.
	 */
	private float menuTop;

	int configValue;

	private void buildScene() {
		tileWidth = tileHeight = (getCameraWidth() - 2 - 3 * 3) / 10.0f;
		AnimatedSprite bgSprite = new AnimatedSprite(0.0f, 0.0f,
				"bg_mainscene", vertexBufferManager);
		bgSprite.setWidth(getCameraWidth());
		bgSprite.setHeight(getCameraHeight());
		attachChild(bgSprite);
		AnimatedSprite title = new AnimatedSprite(0.0f, 0.0f, "title_popstar",
				vertexBufferManager);
		float scaleHeight = GameUtil.getScaledHeight(title.getWidth(), title.getHeight(),
				getCameraWidth() - 30);
		// The title spans the camera width minus 30, and its height is scaled to keep the image's
		// aspect ratio.
		float scaleWidth = getCameraWidth() - 30;
		title.setHeight(scaleHeight);
		title.setWidth(scaleWidth);
		title.setX(getCameraWidth() / 2 - title.getWidthHalf());
		// Puts the title's bottom 50 above the vertical centre; menuTop starts 50 below it,
		// leaving a 100 gap.
		title.setY(getCameraHeight() / 2 - title.getHeight() - 50);
		attachChild(title);

		newGameText = new Text(0.0f, 0.0f, FontRes.getFont("font_menu"), "新游戏",
				3000, new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		float textWidth = getCameraWidth() / 2.0f;
		newGameText.setWidth(textWidth);
		newGameText.setIgnoreTouch(false);
		newGameText.setX(getCameraWidth() / 5.0f);
		newGameText.setY(menuTop);
		attachChild(newGameText);
		continueText = new Text(0.0f, 0.0f, FontRes.getFont("font_menu"), "继续游戏",
				3000, new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		// Both continue entries share one position, and onSceneResume shows exactly one of them.
		continueGrayText = new Text(0.0f, 0.0f, FontRes.getFont("font_menu_gray"), "继续游戏",
				3000, new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		continueText.setIgnoreTouch(false);
		continueText.setWidth(textWidth);
		continueText.setX(getCameraWidth() / 5.0f);
		continueText.setY(50 + newGameText.getBottomY());
		continueGrayText.setIgnoreTouch(false);
		continueGrayText.setWidth(textWidth);
		continueGrayText.setX(getCameraWidth() / 5.0f);
		continueGrayText.setY(50 + newGameText.getBottomY());
		attachChild(continueText);
		attachChild(continueGrayText);
		shopText = new Text(0.0f, 0.0f, FontRes.getFont("font_menu_shop"), "商城",
				3000, new TextOptions(HorizontalAlign.CENTER), vertexBufferManager);
		shopText.setIgnoreTouch(false);
		shopText.setWidth(textWidth);
		shopText.setX(getCameraWidth() / 5.0f);
		shopText.setY(50 + continueText.getBottomY());
		attachChild(shopText);
		/** Create a sound on/off button **/
		AnimatedSprite soundButtonSprite = new AnimatedSprite(0.0f, 0.0f, 100.0f,
				100.0f, "menu_sound", vertexBufferManager);
		// Placed using the 100x100 source size but resized to 80 below, so the right and bottom
		// margins are 30; for a 480-wide camera x = 370 and the right edge is 450.
		soundButton = new TiledSprite(getCameraWidth()
				- soundButtonSprite.getWidth() - 10,
				getCameraHeight() - soundButtonSprite.getHeight() - 10,
				soundButtonSprite.getTiledTextureRegion(),
				vertexBufferManager);
		soundButton.setIgnoreTouch(false);
		if (MainActivity.musicOff) {
			soundButton.setCurrentTileIndex(1);
		} else {
			soundButton.setCurrentTileIndex(0);
		}
		soundButton.setWidth(80);
		soundButton.setHeight(80);
		/** Add the sound on/off button to the scene **/
		attachChild(soundButton);
		// Uses the sound button's width after the resize to 80, so with x = 370 the help button
		// sits at 270, 20 to its left.
		helpButton = new AnimatedSprite(soundButton.getX()
				- 20 - soundButton.getWidth(), soundButton.getY(),
				soundButton.getWidth(), soundButton.getHeight(),
				"menu_help", vertexBufferManager);
		helpButton.setWidth(80);
		helpButton.setHeight(80);
		attachChild(helpButton);
		/** Create a gift button **/
		giftButton = new AnimatedSprite(0.0f, 0.0f, 200.0f, 200.0f, "zunx",
				vertexBufferManager);
		giftButton.setX(getCameraWidth() - giftButton.getWidth() - 30);
		// The 200x200 gift button sits 30 in from the right and 30 above the sound button.
		giftButton.setY(soundButton.getY() - giftButton.getHeight() - 30);
		/** Add the gift button to the scene **/
		attachChild(giftButton);
		pulseSprite(giftButton);
		Text versionText = new Text(0, 0, FontRes.getFont("main_font"),
				"", 3000, new TextOptions(HorizontalAlign.CENTER),
				vertexBufferManager);
		attachChild(versionText);
		new Thread(new MenuBackgroundTask(this)).start();
	}

	final void spawnStar() {
		int type = random.nextInt(5);
		// x falls in 5..width-6 and y in 5..height/2-6, keeping stars in the upper half; nextInt
		// throws if the camera is 10 or less wide, or 21 or less high.
		new FireworkSprite(random.nextInt((int) getCameraWidth() - 10) + 5,
				random.nextInt((int) getCameraHeight() / 2 - 10) + 5, this, type);
	}

	Random random = new Random();

	/**
	 * Field initializers run before onSceneCreate, so this handler already exists when it is
	 * registered there.
	 */
	IUpdateHandler updateHandler = new MenuUpdateHandler(this);

	public void pulseSprite(Sprite sprite) {
		// One cycle grows to 1.2 over 0.4 s and shrinks back over 0.4 s, and the loop repeats that
		// 0.8 s cycle.
		LoopEntityModifier pulse = new LoopEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.4f, 1.0f, 1.2f),
						new ScaleModifier(0.4f, 1.2f, 1.0f)));
		pulse.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(pulse);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pTouchEvent.isActionDown()) {
			touchPressed = true;
			touchDownX = pTouchEvent.getX();
			touchDownY = pTouchEvent.getY();
		} else if (pTouchEvent.isActionUp() && touchPressed) {
			touchPressed = false;
			// Checks run in a fixed order and the first rect containing the press wins, so
			// overlapping controls resolve to the earlier one.
			if (GameUtil.isPointInRect(touchDownX, touchDownY, soundButton.getX(),
					soundButton.getY(), soundButton.getWidth(),
					soundButton.getHeight())) {
				MainActivity.musicOff = !MainActivity.musicOff;
				// Persists the toggle so the muted state survives restarts; tile 1 is the muted
				// image.
				GamePrefs.setSoundOff(getActivity(), MainActivity.musicOff);
				if (MainActivity.musicOff) {
					soundButton.setCurrentTileIndex(1);
					MusicRes.pauseMusic("music");
				} else {
					soundButton.setCurrentTileIndex(0);
					MusicRes.playMusic("music", true);
				}
			} else if (GameUtil
					.isPointInRect(touchDownX, touchDownY, newGameText.getX(),
							newGameText.getY(), newGameText.getWidth(),
							newGameText.getHeight())) {
				detachChild(this);
				SceneBundle bundle = new SceneBundle();
				bundle.putIntExtra("PLAY_TYPE", 0);
				startScene(GameScene.class, bundle);
				// Counted on each game start from this menu; onSceneResume compares it with 3.
				MainActivity.spareCounter++;
			} else if (GameUtil.isPointInRect(touchDownX, touchDownY,
					continueText.getX(), continueText.getY(),
					continueText.getWidth(), continueText.getHeight())) {
				if (hasSavedGame) {
					DCAgent.onEvent("Resume_Game");
					SceneBundle bundle = new SceneBundle();
					bundle.putIntExtra("PLAY_TYPE", 1);
					startScene(GameScene.class, bundle);
					MainActivity.spareCounter++;
				} else {
					// Without a saved game the touch is reported as not handled, so the grey entry
					// does nothing.
					return false;
				}
			} else if (GameUtil.isPointInRect(touchDownX, touchDownY,
					giftButton.getX(), giftButton.getY(),
					giftButton.getWidth(), giftButton.getHeight())) {
				if (MainActivity.showAds) {
					// Code 6 is passed when showAds is set, otherwise 7.
					PayConfirmDialog.ShowPayMeself(getActivity(), 6);
				} else {
					PayConfirmDialog.ShowPayMeself(getActivity(), 7);
				}
				DCAgent.onEvent("Menu_Libao");
				return false;
			} else if (GameUtil.isPointInRect(touchDownX, touchDownY,
					helpButton.getX(), helpButton.getY(),
					helpButton.getWidth(), helpButton.getHeight())) {
				helpDialog = new HelpDialog(this);
				attachChild(helpDialog);
				return false;
			} else if (GameUtil.isPointInRect(touchDownX, touchDownY,
					shopText.getX(), shopText.getY(),
					shopText.getWidth(), shopText.getHeight())) {
				shopGroup = new ShopGroup(this);
				attachChild(shopGroup);
				DCAgent.onEvent("Menu_Shop");
			} else {
				return false;
			}
			// Only the sound, new-game, saved-continue and shop branches reach here and report the
			// touch as consumed.
			return true;
		}
		return false;
	}

	@Override
	public void onSceneCreate(SceneBundle pSceneBundle) {
		super.onSceneCreate(pSceneBundle);
		vertexBufferManager = getVertexBufferObjectManager();
		this.setIgnoreTouch(false);
		// Registered before buildScene so it is active from the first frame.
		registerUpdateHandler(updateHandler);
		// For an 800-high camera the menu starts at 450.
		menuTop = 50 + getCameraHeight() / 2.0f;

		// When the manifest meta-data check fails, music is muted and the menu is moved off screen
		try {
			ApplicationInfo appInfo = getActivity().getPackageManager()
					.getApplicationInfo(getActivity().getPackageName(),
							PackageManager.GET_META_DATA);
			// If metaData is null this throws and the generic catch leaves menuTop and music
			// unchanged.
			String metaValue = appInfo.metaData.getString(
					MainActivity.KL("vuyvqOo`qioyt"));
			if (!(MainActivity.KA("").equals(MainActivity.KL(metaValue)))) {
				MainActivity.musicOff=true;
				MusicRes.pauseMusic("music");
				// With this value the three entries are laid out far above the visible area.
				menuTop=-1600;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-numeric value throws here, and that exception is not caught, so buildScene would
		// not run.
		configValue = Integer.parseInt(MainActivity.abc());
		// Must follow the menuTop assignment and the possible override above, because buildScene
		// reads menuTop.
		buildScene();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog opens only when each of the three overlays is either null or not
			// attached, so back over an open overlay shows nothing.
			if ((helpDialog == null || !helpDialog.hasParent())
					&& (shopGroup == null || !shopGroup.hasParent())
					&& (giftDialog == null || !giftDialog.hasParent())) {
				PayConfirmDialog.ShowPayMeself(getActivity(), 8);
			}
		}
		// Returns false for every key, including back.
		return false;
	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		// A stored score above zero counts as a saved game; this also refreshes the entry when
		// returning from the game scene.
		if (GamePrefs.getGamePlayScore(getActivity()) > 0) {
			hasSavedGame = true;
			continueText.setVisible(true);
			continueGrayText.setVisible(false);
		} else {
			hasSavedGame = false;
			continueText.setVisible(false);
			continueGrayText.setVisible(true);
		}
		// Uses equality, so this fires only on resumes while the counter is exactly 3, and only
		// when the activity's handler exists.
		if (MainActivity.trialExpired && MainActivity.spareCounter == 3) {
			if (getActivity() instanceof MainActivity) {
				if (((MainActivity) getActivity()).handler != null) {
					((MainActivity) getActivity()).handler
							.sendEmptyMessage(2);
				}
			}
		}
	}

}
