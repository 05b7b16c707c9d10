/*
 * Shows a full-screen help page: a dark backdrop, a centred title, the rules text, an
 * illustration, four prop icons each with a cost description, the payment SDK's user ID in the
 * top-left corner and a close icon in the top-right. Most elements are chained vertically, each
 * placed at the previous one's bottom plus a gap, so resizing one shifts everything below it. A
 * press inside the close icon detaches and hides the dialog. Only that touch returns true; every
 * other touch is reported as unhandled.
 */
package com.obsaza.popstar.board;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.orange.util.color.Color;
import com.snowfish.android.ahelper.APaymentUnity;
import com.obsaza.popstar.data.GameUtil;

public class HelpDialog extends EntityGroup
{
	VertexBufferObjectManager vbo;
	public AnimatedSprite closeButton;
	private Scene scene;
	/**
	 * Left x shared by the rules text and all four prop icons.
	 */
	private float margin=30;
	private float titleY=40;
	private float lineGap=40;
	private float touchX;
	private float touchY;
	private boolean isClosing= false;
	public HelpDialog(Scene scene)
	{
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		
		this.scene = scene;
		this.setIgnoreTouch(false);
		this.vbo=scene.getVertexBufferObjectManager();
		Rectangle background = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), vbo);
		background.setColor(Color.BLACK);
		background.setAlpha(0.85f);
		this.attachChild(background);
		
		
		Text title = new Text(0,titleY,FontRes.getFont("font_tip"),"帮助",3000,new TextOptions(HorizontalAlign.CENTER),vbo);
		title.setCentrePositionX(scene.getCameraWidth()/2);
		this.attachChild(title);
		
		// The rules text starts 50 px below the title.
		Text tip = new Text(margin,title.getBottomY()+50,FontRes.getFont("font_help"),"点击相同颜色、连接在一起的星星\n消除分数达到目标即可通关\n一次消灭的星星越多分数越高",3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		this.attachChild(tip);
		
		
		// The illustration is 5/8 of the camera width and 1.5/8 of its height, centred
		// horizontally.
		AnimatedSprite helpTip = new AnimatedSprite(0,tip.getBottomY()+lineGap,5*scene.getCameraWidth()/8, 1.5f*scene.getCameraHeight()/8, "help_tip", vbo);
	
		helpTip.setCentrePositionX(scene.getCameraWidth()/2);
		this.attachChild(helpTip);
		
		
		// Icons are 80x80, and each description starts 10 px to the right of its icon, level with
		// its top.
		AnimatedSprite paint = new AnimatedSprite(margin,helpTip.getBottomY()+lineGap,80, 80, "Props_Paint", vbo);
		this.attachChild(paint);
		
		Text paintTip = new Text(paint.getRightX()+10,paint.getY(),FontRes.getFont("font_help"),"可改变星星的种类。\n（每次消耗5个星星）",3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		this.attachChild(paintTip);
		
		AnimatedSprite rainbow = new AnimatedSprite(margin,paint.getBottomY()+lineGap,80, 80, "Props_Rainbow", vbo);
		this.attachChild(rainbow);
		
		// The rainbow icon's y is also paint.getBottomY()+lineGap, so this text is level with its
		// icon like the others.
		Text rainbowTip = new Text(rainbow.getRightX()+10,paint.getBottomY()+lineGap,FontRes.getFont("font_help"),"刷新所有星星位置。\n（每次消耗10个星星）",3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		this.attachChild(rainbowTip);
		
		AnimatedSprite bomb = new AnimatedSprite(margin,rainbow.getBottomY()+lineGap,80, 80, "Props_Bomb", vbo);
		this.attachChild(bomb);
		
		Text bombTip = new Text(bomb.getRightX()+10,bomb.getY(),FontRes.getFont("font_help"),"消除相邻星星并获得分数。\n（每次消耗8个星星）",3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		this.attachChild(bombTip);
		
		AnimatedSprite rain = new AnimatedSprite(margin,bomb.getBottomY()+lineGap,80, 80, "Props_Rain", vbo);
		this.attachChild(rain);
		
		Text rainTip = new Text(rain.getRightX()+10,rain.getY(),FontRes.getFont("font_help"),"天上落下星星，补全空缺。\n（每次消耗10个星星）",3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		this.attachChild(rainTip);
		
		// The user ID line is drawn at 10,10, overlapping nothing else in the layout.
		Text uid = new Text(10,10,FontRes.getFont("font_help"),getUserID(),3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		this.attachChild(uid);
		
		closeButton=new AnimatedSprite(0, 0, 80, 80, "cancel", vbo);
		// The close icon is inset 25 px from the top and right edges.
		closeButton.setX(scene.getCameraWidth()-closeButton.getWidth()-25);
		closeButton.setY(25);
		this.attachChild(closeButton);
	}
	
	private String getUserID()
	{
		// Formats the numeric ID returned by the payment SDK in decimal after a fixed label.
		return "用户ID:"+Long.toString(APaymentUnity.getUserId(getActivity()));
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
			
			if (pSceneTouchEvent.isActionDown()) 
			{
				touchX= pSceneTouchEvent.getX();
				touchY= pSceneTouchEvent.getY();
				if(GameUtil.isPointInRect(touchX, touchY, closeButton.getX(), closeButton.getY(), closeButton.getWidth(), closeButton.getHeight()))
				{
					scene.detachChild(this);
					setVisible(false);			
					return true;
				}
			}
		// Returning false lets touches outside the close icon reach whatever is registered below.
		return false;
	}
	
}
