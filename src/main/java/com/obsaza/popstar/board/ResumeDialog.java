/*
 * Shows a dark full-screen overlay that offers to continue. Tapping the cancel icon closes it and
 * calls the scene's finish. Tapping the pulsing resume button spends 8 lucky stars to restart the
 * stage, or runs the scene's update handler when the balance is lower. The button texture is
 * loaded in the constructor and unloaded on both closing paths, and each path detaches the dialog
 * from the scene first.
 */
package com.obsaza.popstar.board;

import com.dataeye.DCAgent;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.data.GameUtil;
import com.obsaza.popstar.menu.GameScene;

public class ResumeDialog extends EntityGroup {
	public AnimatedSprite cancelSprite;

	/**
	 * Scene coordinates of the latest action-down, compared against the cancel and resume bounds.
	 */
	private float touchX;
	private float touchY;
	/**
	 * Starting x of priceText, replaced when that text is centred; textY also sets the 40-unit gap
	 * between the star's bottom and the button.
	 */
	private float textX = 30;
	private float textY = 40;
	ButtonSprite resumeButton;
	private BitmapTextureAtlas resumeButtonTexture;
	private GameScene scene;
	VertexBufferObjectManager vertexManager;
	private boolean closed = false;

	public ResumeDialog(GameScene scene) {
		// Sized to the camera so the backdrop and the layout below span the whole screen.
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);

		this.scene = scene;
		this.setIgnoreTouch(false);
		vertexManager = scene.getVertexBufferObjectManager();
		Rectangle black = new Rectangle(0, 0, scene.getCameraWidth(),
				scene.getCameraHeight(), vertexManager);
		black.setColor(Color.BLACK);
		black.setAlpha(0.85f);
		this.attachChild(black);

		// The star is 5/8 of the camera width by 3/16 of its height, e.g. 450 by 240 on a 720 by
		// 1280 camera, and it is centred first because the heading, button and cancel icon are all
		// placed relative to it.
		AnimatedSprite starBlink = new AnimatedSprite(0, 0, scene
				.getCameraWidth()
				* 5 / 8, scene.getCameraHeight() * 3 / 16, "over_star",
				vertexManager);
		starBlink.setCentrePosition(scene.getCameraWidth() / 2,
				scene.getCameraHeight() / 2);
		this.attachChild(starBlink);

		Text text = new Text(0, textY, FontRes.getFont("font_ok_btn"),
				"勇往直前，誓死通关", 3000, new TextOptions(HorizontalAlign.CENTER),
				vertexManager);

		text.setCentrePositionX(scene.getCameraWidth() / 2);
		// The heading's bottom sits 50 above the top of the star.
		text.setBottomPositionY(starBlink.getY() - 50);
		this.attachChild(text);

		// A 324-square atlas holding btn.png as a single tile; it belongs to this dialog and is
		// unloaded on either way out.
		resumeButtonTexture = new BitmapTextureAtlas(
				getEngine().getTextureManager(), 324, 324);
		TiledTextureRegion resumeBtnRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(resumeButtonTexture, getActivity()
						.getAssets(), "btn.png", 0, 0, 1, 1);

		getEngine().getTextureManager().loadTexture(resumeButtonTexture);

		resumeButton = new ButtonSprite(0, 0,
				480,
				180, resumeBtnRegion, "font_ok_btn",
				"继续通关", scene);
		// Centres the 480-wide button: on a 720-wide camera x is 360 - 240 = 120.
		resumeButton.setX(scene.getCameraWidth() / 2 - resumeButton.getWidth()
				/ 2);
		resumeButton.setY(textY + starBlink.getBottomY());
		pulseButton(resumeButton);
		this.attachChild(resumeButton);

		// Both the price line's first position and its later centring are measured from the
		// button's bottom, so the button has to be placed before this.
		Text priceText = new Text(textX, 30 + resumeButton.getBottomY(),
				FontRes.getFont("font_resume_small"), "挑战一次需要8个幸运星", 3000,
				new TextOptions(HorizontalAlign.CENTER), vertexManager);
		priceText.setCentrePosition(scene.getCameraWidth() / 2,
				20 + resumeButton.getBottomY());
		this.attachChild(priceText);

		cancelSprite = new AnimatedSprite(0, 0, 80, 80, "cancel", vertexManager);
		// The cancel icon sits 25 to the right of the star, with its bottom 25 above the heading's
		// top (y = heading y - 80 - 25).
		cancelSprite.setX(starBlink.getRightX() + 20 + 5);
		cancelSprite.setY(text.getY() - cancelSprite.getHeight() - 20 - 5);
		this.attachChild(cancelSprite);
	}

	/**
	 * Each pass grows the button to 110% over 0.4 s and shrinks it back over 0.4 s, and the loop
	 * modifier repeats the pair.
	 */
	private void pulseButton(ButtonSprite buttonToPulse) {
		ScaleModifier in = new ScaleModifier(0.4f,
				1.0f, 1.1f);
		ScaleModifier out = new ScaleModifier(0.4f,
				1.1f, 1.0f);
		LoopEntityModifier looper = new LoopEntityModifier(
				new SequenceEntityModifier(in, out));
		looper.setAutoUnregisterWhenFinished(true);
		buttonToPulse.registerEntityModifier(looper);
	}

	/**
	 * Acts only on action-down, and every event, acted on or not, returns true.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			touchX = pSceneTouchEvent.getX();
			touchY = pSceneTouchEvent.getY();

			// Cancel is tested before resume, so if the two areas ever overlapped, cancel would
			// win.
			if (GameUtil.isPointInRect(touchX, touchY, cancelSprite.getX(),
					cancelSprite.getY(), cancelSprite.getWidth(),
					cancelSprite.getHeight())) {
				// Leaving through cancel spends no stars and still releases the button texture
				// loaded in the constructor.
				scene.detachChild(this);
				getEngine().getTextureManager().unloadTexture(resumeButtonTexture);
				scene.finish();
				setVisible(false);
			} else if (GameUtil.isPointInRect(touchX, touchY, resumeButton.getX(),
					resumeButton.getY(), resumeButton.getWidth(),
					resumeButton.getHeight())) 
			{
				// The analytics event is logged on every resume tap, whether or not the player can
				// pay.
				DCAgent.onEvent("Resume_Over_Game");
				// The 8 here must match the price shown in priceText.
				if (MainActivity.coins >= 8) {
					// The dialog is removed and its texture freed before the stage restarts. The 8
					// stars are taken after startStage, then the label and the stored count are
					// updated, e.g. 10 stars leave 2 shown and saved.
					scene.detachChild(this);
					getEngine().getTextureManager().unloadTexture(resumeButtonTexture);
					setVisible(false);
					scene.startStage();
					MainActivity.coins-=8;
					scene.starCountText.setText(MainActivity.coins+"");
					GamePrefs.setStarNum(getActivity(), MainActivity.coins);
				} else {
					// not enough lucky stars
					scene.updateHandler.onUpdate(3.0f);
				}
			} 
		}
		return true;
	}
	
}
