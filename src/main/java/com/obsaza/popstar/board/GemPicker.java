/*
 * Shows a full-screen overlay where the player picks a colour for one board cell. The constructor
 * dims the screen and lays out five pulsing colour sprites and a back sprite in two rows of three.
 * When a touch is released, the sprites are hit-tested in order. A colour hit hides the scene's
 * effects, resets propMode to 0 and asks the board to create a tile at the stored column and row
 * with that colour's index from 0 to 4. The back sprite does the same without creating a tile.
 * Every touch is consumed.
 */
package com.obsaza.popstar.board;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.util.color.Color;
import com.obsaza.popstar.data.GameUtil;
import com.obsaza.popstar.menu.GameScene;
import com.obsaza.popstar.menu.MainMenuScene;

public class GemPicker extends EntityGroup
{
	VertexBufferObjectManager vbo;
	public Sprite redSprite;
	public Sprite orangeSprite;
	public Sprite purpleSprite;
	public Sprite greenSprite;
	public Sprite blueSprite;
	public Sprite backSprite;
	/**
	 * column and row identify the board cell handed to createTile.
	 */
	private int column,row,value;
	public GameScene gameScene;
	private float gapX=30;
	private float gapY=40;
	/**
	 * Each choice is one and a half board tiles wide and tall.
	 */
	private float itemSize=MainMenuScene.tileWidth*1.5f;
	private float touchX;
	private float touchY;
	private boolean isSelected= false;
	
	public GemPicker(GameScene gameScene,int column,int row,int value)
	{
		// The group spans the whole camera, so it catches touches anywhere on screen.
		super(gameScene.getCameraWidth(), gameScene.getCameraHeight(), gameScene);
		this.gameScene = gameScene;
		this.row=row;
		this.column=column;
		this.value=value;
		this.setIgnoreTouch(false);
		
		vbo=gameScene.getVertexBufferObjectManager();
		Rectangle background = new Rectangle(0, 0, gameScene.getCameraWidth(), gameScene.getCameraHeight(), vbo);
		background.setVisible(true);
		background.setColor(Color.BLACK);
		background.setAlpha(0.7f);
		this.attachChild(background);
		
		// The first row holds three items and two gaps, so its left edge is W/2 - 1.5*itemSize -
		// gapX, which centres it horizontally; with itemSize 60 and gapX 30 that is W/2 - 120.
		// Each next sprite is placed from the previous one's edge plus a gap.
		redSprite =new AnimatedSprite(gameScene.getCameraWidth()/2-itemSize*1.5f-gapX,gameScene.getCameraHeight()/2-itemSize-gapY,itemSize,itemSize, "red", vbo);
		orangeSprite =new AnimatedSprite(redSprite.getX()+redSprite.getWidth()+gapX,redSprite.getY(),itemSize,itemSize, "orange", vbo);
		purpleSprite =new AnimatedSprite(orangeSprite.getX()+orangeSprite.getWidth()+gapX,redSprite.getY(),itemSize,itemSize, "purple", vbo);
		// The second row starts one item height plus gapY below the first and reuses the first
		// row's x positions.
		greenSprite =new AnimatedSprite(redSprite.getX(),redSprite.getY()+redSprite.getHeight()+gapY,itemSize,itemSize, "green", vbo);
		blueSprite =new AnimatedSprite(greenSprite.getX()+greenSprite.getWidth()+gapX,redSprite.getY()+redSprite.getHeight()+gapY,itemSize,itemSize, "blue", vbo);
		backSprite =new AnimatedSprite(blueSprite.getX()+blueSprite.getWidth()+gapX,redSprite.getY()+redSprite.getHeight()+gapY,itemSize,itemSize, "back", vbo);
		
		pulse(redSprite);
		pulse(orangeSprite);
		pulse(purpleSprite);
		pulse(greenSprite);
		pulse(blueSprite);
	
		attachChild(redSprite);
		attachChild(orangeSprite);
		attachChild(purpleSprite);
		attachChild(greenSprite);
		attachChild(blueSprite);
		attachChild(backSprite);
	
	}
	/**
	 * Loops with no count, scaling 1 to 1.1 and back every 0.8 seconds, so the auto-unregister
	 * flag never comes into play.
	 */
	private void pulse(Sprite sprite)
	{
		LoopEntityModifier loopModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.4f,1.0f,1.1f),
				new ScaleModifier(0.4f,1.1f, 1)));
		loopModifier.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(loopModifier);
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		
		// Only a release selects, so sliding a finger off a choice before lifting does not pick
		// it.
		if (pSceneTouchEvent.isActionUp())
		{
			
			// Scene coordinates are compared with sprite positions, which are relative to this
			// group, so the test relies on the group sitting at the scene origin.
			touchX= pSceneTouchEvent.getX();
			touchY= pSceneTouchEvent.getY();	
			
			// the last argument of createTile is the chosen colour index
			if(GameUtil.isPointInRect(touchX, touchY, redSprite.getX(), redSprite.getY(), redSprite.getWidth(), redSprite.getHeight()))
			{
				// In each branch the effects are hidden and prop mode is cleared before the tile
				// is rebuilt.
				gameScene.hideEffects();
				gameScene.propMode=0;
				gameScene.board.createTile(column, row, 0);
			}
			else if(GameUtil.isPointInRect(touchX, touchY, orangeSprite.getX(), orangeSprite.getY(), orangeSprite.getWidth(), orangeSprite.getHeight()))
			{
				gameScene.hideEffects();
				gameScene.propMode=0;
				gameScene.board.createTile(column, row, 1);
			}
			else if(GameUtil.isPointInRect(touchX, touchY, purpleSprite.getX(), purpleSprite.getY(), purpleSprite.getWidth(), purpleSprite.getHeight()))
			{
				gameScene.hideEffects();
				gameScene.propMode=0;
				gameScene.board.createTile(column, row, 2);
			}
			else if(GameUtil.isPointInRect(touchX, touchY, greenSprite.getX(), greenSprite.getY(), greenSprite.getWidth(), greenSprite.getHeight()))
			{
				gameScene.hideEffects();
				gameScene.propMode=0;
				gameScene.board.createTile(column, row, 3);
			}
			else if(GameUtil.isPointInRect(touchX, touchY, blueSprite.getX(), blueSprite.getY(), blueSprite.getWidth(), blueSprite.getHeight()))
			{
				gameScene.hideEffects();
				gameScene.propMode=0;
				gameScene.board.createTile(column, row, 4);
			}
			else if(GameUtil.isPointInRect(touchX, touchY, backSprite.getX(), backSprite.getY(), backSprite.getWidth(), backSprite.getHeight()))
			{
				gameScene.hideEffects();
				gameScene.propMode=0;
			}
	
		}

		// Returning true for every touch, including misses, keeps the board underneath from
		// reacting while the picker is open.
		return true;
	}
	
	
	

}
