/*
 * Runs one play session of a star-popping board game. It builds the on-screen display: best score,
 * level, target, current score, four prop buttons, a shop button and the coin count. It hosts a
 * `GameBoard` and turns taps on the prop buttons into coin checks, `propMode` changes and board
 * calls. `onSceneCreate` must run first: it sets `_instance`, fetches `vertexManager` before
 * `buildLayout`, loads saved progress when `PLAY_TYPE` is positive, and starts the stage through
 * `StageStarter`. Progress goes to `GamePrefs` on pause, and the coin balance lives in the static
 * `MainActivity.coins`, shared with other screens.
 */
package com.obsaza.popstar.menu;

import android.view.KeyEvent;

import com.dataeye.DCAgent;
import com.orange.content.SceneBundle;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.PayConfirmDialog;
import com.obsaza.popstar.model.RewardInfo;
import com.obsaza.popstar.board.FireworkSprite;
import com.obsaza.popstar.board.GemPicker;
import com.obsaza.popstar.board.GameBoard;
import com.obsaza.popstar.board.GiftDialog;
import com.obsaza.popstar.board.ResumeDialog;
import com.obsaza.popstar.board.ShopGroup;
import com.obsaza.popstar.board.StageStarter;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.data.GameUtil;

import java.util.Random;

public class GameScene extends Scene {

	private float touchX;
	private float touchY;
    /**
     * Static handle to the scene, assigned in `onSceneCreate`, so it points at the most recently
     * created instance.
     */
    static public GameScene _instance;
        
	private VertexBufferObjectManager vertexManager;
	/**
	 * Set on touch-down and cleared on touch-up, so a touch-up without a matching touch-down in
	 * this scene triggers no button.
	 */
	private boolean pressed = false;
	/**
	 * Prop buttons react only while this equals `GAME_STATE_RUNNING`, which `resetBoard` sets; the
	 * shop button ignores it.
	 */
	public int gameState;
	public final static int GAME_STATE_RUNNING = 1;
	Random random = new Random();

	public Sprite paintSprite;
	public Sprite bombSprite;
	public Sprite rainbowSprite;
	public Sprite rainSprite;
	
	public GameBoard board;

	public Sprite starSprite;
	public Text starCountText;
	public Sprite shopSprite;

	public int score = 0;
	/**
	 * The touch handler sets 0 for none, 1 for bomb, 2 for paint and 4 for rain; tapping an armed
	 * bomb or paint button sets it back to 0.
	 */
	public int propMode;
	public int targetScore = 1000;
	public int level = 1;
	/**
	 * Read from the scene bundle. A positive value loads saved level, target and score, and makes
	 * the next `resetBoard` show the prop welcome tip before zeroing it, so that happens once.
	 */
	public int playType;
	public Sprite stageClearSprite;

	Rectangle highlight;
	GemPicker gemPicker;

	ShopGroup shopGroup;
	GiftDialog dialog;
    public ResumeDialog resumeDialog;
	RewardInfo luckyGift = new RewardInfo("幸运大礼包");

	private float marginX = 20;
	private float marginY = 20;	

	private float highScoreX = marginX;
	private float highScoreY = marginY;	

	private float levelX = marginX;

	private float scoreX;
	private float scoreY;	

	
	public Text highScoreText;
	Text levelText;
	public Text tipText;
	public Text scoreText;	
	Text targetText;

	private float targetY;
	private float levelY;

	public boolean stageOver;	
	
	/**
	 * Every call starts a new thread, so repeated calls run several tasks at once.
	 */
	public void startBackgroundTask() {
		new Thread(new BackgroundTask(this)).start();
	}
	
	/**
	 * Widgets stack downward: the level row sits 40 px below the best-score text, and the score
	 * row 20 px below the level row. The four prop buttons share the score row's y and run
	 * leftward from `cameraWidth - 100`, each one tile wide with 20 px gaps. For example, a
	 * 720-wide camera with 60-px tiles puts rainbow at 620, paint at 540, bomb at 460 and rain at
	 * 380.
	 */
	private void buildLayout()
	{
		AnimatedSprite mainBgSprite = new AnimatedSprite(0, 0, "bg_mainscene", vertexManager);

        mainBgSprite.setWidth(getCameraWidth());
        mainBgSprite.setHeight(getCameraHeight());
		attachChild(mainBgSprite);
		
		starSprite = new AnimatedSprite(0, 0, "star", vertexManager);
		
		highScoreText = new Text(highScoreX, highScoreY,  FontRes.getFont("font_high_score"), "历史最高分：" + MainActivity.bestScore, 3000, vertexManager);
		
		attachChild(highScoreText);

		levelY = highScoreText.getY() + highScoreText.getHeight() + 40;		
		
		levelText = new Text(levelX, levelY, FontRes.getFont("main_font"), "关卡：" + level, 3000, vertexManager);
	
		attachChild(levelText);

		targetY = levelY;
		
		targetText = new Text(0, targetY, FontRes.getFont("main_font"), "目标：" + targetScore, 3000, vertexManager);

		targetText.setX(getCameraWidth() / 2.0f);
		attachChild(targetText);		
		
		// Starts 200 px beyond the right edge so it stays off-screen until `showTip` positions it.
		tipText = new Text(200 + getCameraWidth(), 0, FontRes.getFont("font_tip"), "", 3300,
				new TextOptions(HorizontalAlign.CENTER), vertexManager);		
		attachChild(tipText);
		
		scoreX = marginX;
		scoreY = 20 + (levelText.getHeight() + levelText.getY());
		
		scoreText = new Text(scoreX, scoreY, FontRes.getFont("score_font"), score + "", 3000, vertexManager);
		
		attachChild(scoreText);
		
		rainbowSprite = new AnimatedSprite(getCameraWidth() - 100, scoreY, MainMenuScene.tileWidth, MainMenuScene.tileWidth, "Props_Rainbow", vertexManager);
		
		paintSprite = new AnimatedSprite(rainbowSprite.getX() - rainbowSprite.getWidth() - 20, scoreY, MainMenuScene.tileWidth, MainMenuScene.tileWidth, "Props_Paint", vertexManager);

		bombSprite = new AnimatedSprite(paintSprite.getX() - rainbowSprite.getWidth() - 20, scoreY, MainMenuScene.tileWidth, MainMenuScene.tileWidth, "Props_Bomb", vertexManager);
		
		rainSprite = new AnimatedSprite(bombSprite.getX() - rainbowSprite.getWidth() - 20, scoreY, MainMenuScene.tileWidth, MainMenuScene.tileWidth, "Props_Rain", vertexManager);
		
		rainbowSprite.setIgnoreTouch(false);

		paintSprite.setIgnoreTouch(false);

		bombSprite.setIgnoreTouch(false);

		rainSprite.setIgnoreTouch(false);
		
		attachChild(rainbowSprite);

		attachChild(paintSprite);

		attachChild(bombSprite);
		
		attachChild(rainSprite);
		
		shopSprite = new AnimatedSprite(getCameraWidth() - marginX, 5 + marginY, "shop", vertexManager);
		
		// The x is computed after scaling, from the scaled width, so it is `cameraWidth -
		// scaledWidth + 20`.
		shopSprite.setScale(1.5f);
		shopSprite.setX(20 + (getCameraWidth() - shopSprite.getWidthScaled()));
		shopSprite.setIgnoreTouch(false);
		
		attachChild(shopSprite);
		
		starCountText = new Text(shopSprite.getX() + 80, shopSprite.getY() + 18, FontRes.getFont("font_star_num"), MainActivity.coins + "", 3000,
				new TextOptions(HorizontalAlign.CENTER), vertexManager);
		// Overrides the x given to the constructor, centring the coin count 105 px right of the
		// shop sprite's x.
		starCountText.setCentrePositionX(shopSprite.getX() + 105);
		attachChild(starCountText);
	}

	/**
	 * Picks a colour index from 0 to 4, an x from 5 to `cameraWidth - 6` and a y from 5 to
	 * `cameraHeight / 2 - 6`, so fireworks land in the upper half. The sprite is not kept here; it
	 * only receives this scene.
	 */
	final void spawnStar() {
		int color = random.nextInt(5);
		new FireworkSprite(random.nextInt((int) getCameraWidth() - 10) + 5, random.nextInt((int) getCameraHeight() / 2 - 10) + 5, this, color);
	}
	
	/**
	 * Maps the combo count to a sound and a banner: 5–6 cool, 7 good, 8 awesome, 9 or more
	 * fantastic, and nothing below 5. The banner is centred, grows from 0 to 2 in 0.2 s, holds 0.5
	 * s, then shrinks back to 0.
	 */
	public void showComboEffect(int combo) {
		AnimatedSprite comboSprite = null; 
		
		 if (combo > 8) {			
			GameUtil.playSound("applause");
			comboSprite = new AnimatedSprite(0, 0, "combo_fantastic", vertexManager);
		} else if (combo > 7) {
			GameUtil.playSound("combo_3");
			comboSprite = new AnimatedSprite(0, 0, "combo_awesome", vertexManager);
		} else if (combo > 6) {
			GameUtil.playSound("combo_2");
			comboSprite = new AnimatedSprite(0, 0, "combo_good", vertexManager);			
		} else if (combo >= 5) {
			GameUtil.playSound("combo_1");			
			comboSprite = new AnimatedSprite(0, 0, "combo_cool", vertexManager);				
		} 
		 
		if (comboSprite != null) {
			comboSprite.setX(getCameraWidth() / 2.0f - comboSprite.getWidthHalf());
			comboSprite.setY(getCameraHeight() / 2.0f - comboSprite.getHeightHalf());
		
			SequenceEntityModifier seq = new SequenceEntityModifier(
				new ScaleModifier(0.2f, 0, 2), 
				new DelayModifier(0.5f),
				new ScaleModifier(0.2f, 2, 0)
			);		
		
			seq.setAutoUnregisterWhenFinished(true);
			comboSprite.registerEntityModifier(seq);
			attachChild(comboSprite);
		}		
	}	
	
	/**
	 * Any exception from building or attaching the picker is swallowed. No picker then appears and
	 * the field keeps its earlier value, which `hideEffects` and the back key still inspect.
	 */
	public void showGemPicker(int column, int row, int value) {
			try {
				gemPicker = new GemPicker(this, column, row, value);
				attachChild(gemPicker);
			} catch (Exception ex) {

			}
	}
	
	/**
	 * The loop has no count, so it runs until `clearEntityModifiers` is called on the sprite.
	 * Callers then reset the scale to 1.0 because the pulse can stop midway, for example at 1.1.
	 */
	public void pulseSprite(Sprite item) {
		LoopEntityModifier seq = new LoopEntityModifier(new SequenceEntityModifier(
			new ScaleModifier(0.4f, 1, 1.2f), 
			new ScaleModifier(0.4f, 1.2f, 1)
		));		
		
		seq.setAutoUnregisterWhenFinished(true);
		item.registerEntityModifier(seq);
	}
	
	/**
	 * Clears any running tip animation first so a new tip restarts cleanly.
	 */
	public void showTip(String tip, int comboLvl) {
				tipText.clearEntityModifiers();				 
				tipText.setVisible(true);	
				
				// A positive combo level replaces the given text with the count and its points,
				// `level*5*level`. For example, 4 gives "4连消80分" (4 × 5 × 4 = 80).
				if (comboLvl > 0) {
					tipText.setText(comboLvl + "连消" + (comboLvl * 5) * comboLvl + "分");
				} else {
					tipText.setText(tip);
				}

				tipText.setX(getCameraWidth() / 2.0f - tipText.getWidthHalf());
				// Places the tip 70 px above a bottom band as tall as the camera is wide; the y
				// can go negative if the camera is wider than it is tall.
				tipText.setY(getCameraHeight() - getCameraWidth() - tipText.getHeight() - 20 - 50);					
				tipText.setScale(0.1f);				
				
				// Grows the tip from 0 to full size over 0.5 s, overriding the 0.1 scale just set;
				// `TipHideListener` is handed the end of this animation.
				ScaleModifier modifier = new ScaleModifier(0.5f, 0, 1, new TipHideListener(this)); 
				
				modifier.setAutoUnregisterWhenFinished(true);		
				tipText.registerEntityModifier(modifier);
	}
	
	/**
	 * The old board is detached, reset and disposed before the new one is attached, so only one
	 * board is ever a child.
	 */
	public void resetBoard() {

		if (board != null) {
			detachChild(board);
			board.reset();
			board.dispose();
			board = null;
		}
		
			board = new GameBoard(this);
			attachChild(board);
			gameState = GAME_STATE_RUNNING;
			
			if (playType > 0) {
				playType = 0;
				showTip("欢迎使用道具", 0);
				pulseSprite(bombSprite);				
				pulseSprite(paintSprite);
				pulseSprite(rainbowSprite);
				pulseSprite(rainSprite);
			}		
	}				
	
	/**
	 * Created when the scene object is built, but only registered in `onSceneCreate`.
	 */
	public IUpdateHandler updateHandler = new SceneUpdateHandler(this);
	
	/**
	 * Removes the previous stage-clear banner before `StageStarter` runs, so banners do not pile
	 * up between stages.
	 */
	public void startStage() {

		if (stageClearSprite != null) {
			detachChild(stageClearSprite);
			stageClearSprite.reset();
		}

		stageOver = false;
		tipText.setVisible(false);
		new StageStarter(this, level, targetScore);
		pulseTargetText();
	}
	
	/**
	 * Repeats the 1 → 1.2 → 1 pulse 3 times, about 2.4 s in all, then unregisters.
	 */
	public void pulseTargetText() {
		LoopEntityModifier seq = new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.4f, 1, 1.2f), 
				new ScaleModifier(0.4f, 1.2f, 1)
			), 3);
		
		
		seq.setAutoUnregisterWhenFinished(true);
		targetText.registerEntityModifier(seq);		
	}
	
	/**
	 * The banner flashes in 3 times, each 0.5 s scaling from 1 to 6.5 while fading in. It then
	 * scales 2 → 1.2 and slides to the left margin just below the score text. It stays attached
	 * until `startStage` detaches it.
	 */
	public void showStageClear() {
		stageClearSprite = new AnimatedSprite(getCameraWidth() / 2, getCameraHeight() / 2, "stage_clear", vertexManager);

		stageClearSprite.setX(getCameraWidth() / 2.0f - stageClearSprite.getWidthHalf());
		stageClearSprite.setY(getCameraHeight() / 2.0f - stageClearSprite.getHeightHalf());
			
		SequenceEntityModifier seq = new SequenceEntityModifier(			
			new LoopEntityModifier(					
				new SequenceEntityModifier(
					new ParallelEntityModifier(
						new ScaleModifier(0.5f, 1, 6.5f), 
						new AlphaModifier(0.5f, 0, 1)
					)
				), 3
			),
			new ScaleModifier(0.5f, 2, 1.2f),
			new MoveModifier(0.5f, stageClearSprite.getX(), marginX, stageClearSprite.getY(), scoreText.getY() + scoreText.getHeight() + marginY)
		);
			
		seq.setAutoUnregisterWhenFinished(true);		
		stageClearSprite.registerEntityModifier(seq);
		
		attachChild(stageClearSprite);
		
		GameUtil.playSound("go");		
	}
	
	/**
	 * Null fields are skipped; each present overlay is both detached and hidden.
	 */
	public void hideEffects() {
		
		if (gemPicker != null) {
			detachChild(gemPicker);
			gemPicker.setVisible(false);			
		}
		
		if (highlight != null) {
			detachChild(highlight);
			highlight.setVisible(false);	
		}
		
	}
	
	/**
	 * Buttons act on touch-up, hit-tested at the release point. They are checked in the order
	 * bomb, paint, rainbow, rain, and the first hit wins. Bomb, paint and rainbow return true;
	 * rain does not, so the shop test below still runs after it.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			pressed = true;
			touchX = pSceneTouchEvent.getX();
			touchY = pSceneTouchEvent.getY();
		} else if (pSceneTouchEvent.isActionUp()) {
			touchX = pSceneTouchEvent.getX();
			touchY = pSceneTouchEvent.getY();
			
			if (pressed) {
				pressed = false;
				
				if (gameState == GAME_STATE_RUNNING) {
					// 检测点中
					if (GameUtil.isPointInRect(touchX, touchY, bombSprite.getX(), bombSprite.getY(), bombSprite.getWidth(), bombSprite.getHeight())) {
						// 点中炸弹
						if (MainActivity.coins < 8)
						{
							PayConfirmDialog.ShowPayMeself(getActivity(), 9);   
						}else
						{
							//判断道具状况

							if(propMode!=1)
							{
								propMode=1;
							}
							else
							{
								propMode=0;	
								bombSprite.clearEntityModifiers();
								bombSprite.setScale(1.0f);	
								
							}

							if(propMode==1)
							{
								pulseSprite(bombSprite);				
								showTip("消除相邻星星", 0);
								propMode=1;
								rainbowSprite.setScale(1.0f);
								paintSprite.setScale(1.0f);
								rainbowSprite.clearEntityModifiers();
								paintSprite.clearEntityModifiers();
								rainSprite.setScale(1.0f);
								rainSprite.clearEntityModifiers();
							}					
						}
						return true;
					} else if (GameUtil.isPointInRect(touchX, touchY, paintSprite.getX(), paintSprite.getY(), paintSprite.getWidth(), paintSprite.getHeight())) {
						// 点中喷漆
						if (MainActivity.coins < 5)
						{
							PayConfirmDialog.ShowPayMeself(getActivity(), 9);   						
						}else
						{	
							if(propMode!=2)
							{
								propMode=2;
							}
							else
							{
								propMode=0;	
								paintSprite.clearEntityModifiers();
								paintSprite.setScale(1.0f);	
							}

							if(propMode==2)
							{
								pulseSprite(paintSprite);
								showTip("改变指定星星种类", 0);
								propMode=2;
								rainbowSprite.setScale(1.0f);
								bombSprite.setScale(1.0f);
								rainbowSprite.clearEntityModifiers();
								bombSprite.clearEntityModifiers();
								rainSprite.setScale(1.0f);
								rainSprite.clearEntityModifiers();
							}					
						}
						return true;
					} else if (GameUtil.isPointInRect(touchX, touchY, rainbowSprite.getX(), rainbowSprite.getY(), rainbowSprite.getWidth(), rainbowSprite.getHeight())) {
						// 点中彩虹
						showTip("刷新星星位置", 0);
						paintSprite.setScale(1.0f);
						bombSprite.setScale(1.0f);
						rainbowSprite.setScale(1.0f);
						paintSprite.clearEntityModifiers();
						bombSprite.clearEntityModifiers();
						rainbowSprite.clearEntityModifiers();
						rainSprite.setScale(1.0f);
						rainSprite.clearEntityModifiers();
						propMode = 0;
						if (MainActivity.coins < 10)
						{
							PayConfirmDialog.ShowPayMeself(getActivity(), 9);   						
						}else
						{	
							MainActivity.coins = MainActivity.coins -10;
	            			GamePrefs.setStarNum(getActivity(), MainActivity.coins);
	            			starCountText.setText(MainActivity.coins + "");
	            			board.refillTiles();
						}
						DCAgent.onEvent("Do_Reset");
						return true;
					} else if (GameUtil.isPointInRect(touchX, touchY, rainSprite.getX(), rainSprite.getY(), rainSprite.getWidth(), rainSprite.getHeight())) {
						paintSprite.setScale(1.0f);
						bombSprite.setScale(1.0f);
						rainbowSprite.setScale(1.0f);
						paintSprite.clearEntityModifiers();
						bombSprite.clearEntityModifiers();
						rainbowSprite.clearEntityModifiers();
						rainSprite.setScale(1.0f);
						rainSprite.clearEntityModifiers();
						// Scans a fixed 10 × 10 grid of `board.tiles` for any tile whose value is
						// 0; rain is only allowed when one exists.
						boolean enablerain= false;
						for(int i=0;i<10;i++)
						{
							for(int j=0;j<10;j++)
							{
								if(board.tiles[i][j].value==0)
								{
									enablerain=true;
								}
							}
						}
						if (MainActivity.coins < 10)
						{
							PayConfirmDialog.ShowPayMeself(getActivity(), 9);   						
						}else
						{	
							//重新填充星星	
							if(enablerain==true)
							{
								
								if(propMode!=4)
								{
									propMode=4;
								}
								MainActivity.coins = MainActivity.coins -10;
		            			GamePrefs.setStarNum(getActivity(), MainActivity.coins);
		            			starCountText.setText(MainActivity.coins + "");
		            			board.dropNewTiles();
		            			showTip("天降星星", 0);
							}
							else
							{
								showTip("星星已经满了", 0);
							}
						}
						DCAgent.onEvent("Do_Rain");
					}				
				}
				
				// the shop button reacts to a padded area around it
				if (GameUtil.isPointInRect(touchX, touchY, shopSprite.getX() - 50, shopSprite.getY() - 20, shopSprite.getWidth() + 100, shopSprite.getHeight() + 80)) {					
					shopGroup = new ShopGroup(this);
					shopGroup.setIgnoreTouch(false);
					attachChild(shopGroup);
					return true;
				}						
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the gem picker. While a dialog, shop or resume panel is attached it
			// is swallowed. Only otherwise does it finish the scene. It always reports the back
			// key as handled.
			if (gemPicker != null && gemPicker.hasParent()) {
				gemPicker.detachSelf();
			} else if ((dialog != null && dialog.hasParent()) || (shopGroup != null && shopGroup.hasParent()) 
					|| (resumeDialog != null && resumeDialog.hasParent())) {
				// nothing to do while a dialog or menu is open
			} else {
				finish();  
			}
			return true;
		}
		return false;
	}

	/**
	 * `vertexManager` must be set before `buildLayout`, and `buildLayout` must run before the
	 * `setText` calls that use its `Text` objects.
	 */
	@Override
	public void onSceneCreate(SceneBundle bundle) {

		super.onSceneCreate(bundle);
		
		_instance = this;
		playType = bundle.getIntExtra("PLAY_TYPE", 0);		
		vertexManager = getVertexBufferObjectManager();
		buildLayout();		
		registerUpdateHandler(updateHandler);
		setIgnoreTouch(false);					
		
		// Resets to 1000 on every creation; saved values replace it only for a positive
		// `playType`.
		targetScore = 1000;
		
		if (playType > 0) {
			level = GamePrefs.getGameLevel(getActivity());
			targetScore = GamePrefs.getGameTaskScore(getActivity());
			score = GamePrefs.getGamePlayScore(getActivity());
		}
		
		levelText.setText("关卡：" + level);
		targetText.setText("目标：" + targetScore);					
		scoreText.setText(score + "");			
					
		if (stageClearSprite != null) {
			detachChild(stageClearSprite);
			stageClearSprite.reset();
		}
		
		stageOver = false;		
		new StageStarter(this, level, targetScore);
		pulseTargetText();
		GameUtil.playSound("readygo");	
	}

	/**
	 * Destroying the scene also finishes it.
	 */
	@Override
	public void onSceneDestroy() {	
		super.onSceneDestroy();
		finish();    
	}				
	
	/**
	 * Saves the board grid when one exists, plus level, target, score and best score. Level,
	 * target and score are what `onSceneCreate` reads back for a positive `playType`.
	 */
	@Override
	public void onScenePause() {
		super.onScenePause();
		
	    if (board != null && board.tiles != null) {
			GamePrefs.saveGrid(this.getActivity(), board.tiles);
		}
	
	    GamePrefs.setGameLevel(this.getActivity(), level);
	    GamePrefs.setGameTaskScore(this.getActivity(), targetScore);
	    GamePrefs.setGamePlayScore(this.getActivity(), score);
	    GamePrefs.setBestScore(this.getActivity(), MainActivity.bestScore);     
	}

	/**
	 * Refreshes the coin display from the static balance, for use after the balance changes
	 * outside this scene.
	 */
	public void setText()
	{
		starCountText.setText(MainActivity.coins + "");
	}
	
}
