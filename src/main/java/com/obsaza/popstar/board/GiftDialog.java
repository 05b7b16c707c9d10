/*
 * Shows a full-screen offer to buy a star package described by a RewardInfo. The constructor hands
 * the dialog to ShowDialogTask on the Android UI thread, then builds an almost opaque backdrop, a
 * centred gift image, message, title and amount texts, a pulsing OK button with its own loaded
 * texture, and a cancel icon. On a touch press, cancel detaches and hides the dialog and may call
 * showPrompt on the activity. OK starts a purchase through the shared payManager and reports the
 * charge to DataEye analytics.
 */
package com.obsaza.popstar.board;

import com.dataeye.DCVirtualCurrency;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.LoopEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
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
import com.obsaza.popstar.model.RewardInfo;
import com.obsaza.popstar.data.GameUtil;

public class GiftDialog extends EntityGroup
{
	VertexBufferObjectManager vbo;
	/**
	 * Set by callers; when true and the activity is a MainActivity, cancelling calls showPrompt.
	 */
	public boolean returnToMainOnClose;
	ButtonSprite okButton;
	public AnimatedSprite cancelButton;
	Scene scene;
	PurchaseItem purchaseItem;
	RewardInfo reward;
	private float gapX=30;
	private float gapY=40;
	private float touchX;
	private float touchY;
	private boolean isClosing= false;
	public GiftDialog(Scene scene,RewardInfo reward)
	{
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		this.reward= reward;
		// The task is handed over before this.scene and the children are set, so whatever it does
		// may meet a partly built dialog.
		getActivity().runOnUiThread(new ShowDialogTask(this));   
		this.scene = scene;
		this.setIgnoreTouch(false);
		
		vbo=scene.getVertexBufferObjectManager();
		Rectangle background = new Rectangle(0, 0, scene.getCameraWidth(), scene.getCameraHeight(), vbo);
		background.setColor(Color.BLACK);
		background.setAlpha(0.95f);
		this.attachChild(background);
		
		// The gift takes 3.5/8 of the camera width and 2.5/8 of its height; on a 720x1280 camera
		// that is 315x400, centred on screen.
		AnimatedSprite gift =new AnimatedSprite(0,0,3.5f*scene.getCameraWidth()/8, 2.5f*scene.getCameraHeight()/8, "libao_main", vbo);
		gift.setCentrePosition(scene.getCameraWidth()/2, scene.getCameraHeight()/2);
		this.attachChild(gift);
		
		String message="尽情开心大放送，您将获得"+reward.starCount+"个幸运星星，并再给您\n赠送"+reward.bonusCount+"个幸运星星。本次收取"+reward.price+"元（不含通信费）。\n客服电话4001234567";
		Text messageText= new Text(0,gapY,FontRes.getFont("font_hide"),message,3000,new TextOptions(HorizontalAlign.LEFT),vbo);
		// With alpha 0.1 the full offer text is drawn but barely visible.
		messageText.setAlpha(0.1f);
		messageText.setCentrePositionX(scene.getCameraWidth()/2);
		// The message sits directly on top of the gift image.
		messageText.setBottomPositionY(gift.getY());
		this.attachChild(messageText);	
		
		Text titleText= new Text(0,gapY,FontRes.getFont("font_tip"),reward.title,3000,new TextOptions(HorizontalAlign.CENTER),vbo);

		titleText.setCentrePositionX(scene.getCameraWidth()/2);

		// The title ends 50 px above the message, so its position depends on the message height.
		titleText.setBottomPositionY(messageText.getY()-50);
		this.attachChild(titleText);	

		
			
		Text textStar= new Text(0,0,FontRes.getFont("score_font"),reward.starCount+"个" ,3000,new TextOptions(HorizontalAlign.CENTER),vbo);
		// The star count sits 150 px left of centre, a quarter of the gift's height above the
		// screen centre, and the bonus count starts at the centre line a quarter below.
		textStar.setCentrePosition(scene.getCameraWidth()/2-150, scene.getCameraHeight()/2-gift.getHeight()/4 );
		this.attachChild(textStar);
		
		Text textGift= new Text(0,0,FontRes.getFont("score_font"),reward.bonusCount+"个",3000,vbo);
		textGift.setX(scene.getCameraWidth()/2);
		textGift.setCentrePositionY(gift.getCentreY()+gift.getHeight()/4 );
		this.attachChild(textGift);
		
		TiledTextureRegion okButtonTexture;
		// A 324x324 atlas holds btn.png as a single tile, and it is loaded before the button uses
		// the region.
		BitmapTextureAtlas okButtonTextureAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 324, 324);
		okButtonTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(okButtonTextureAtlas, getActivity().getAssets(), "btn.png", 0,0, 1, 1);
		getEngine().getTextureManager().loadTexture(okButtonTextureAtlas);
		
		okButton= new ButtonSprite(0, 0, 480, 180,okButtonTexture,"font_ok_btn","确定",scene);
		// The button is centred horizontally and placed gapY below the gift.
		okButton.setX(scene.getCameraWidth()/2-okButton.getWidth()/2);
		okButton.setY(gapY+gift.getBottomY());
		pulse(okButton);
		this.attachChild(okButton);
		
		cancelButton=new AnimatedSprite(0, 0, 80, 80, "cancel", vbo);
		cancelButton.setX(gift.getRightX()+25);
		// The cancel icon lines up with the title's top and sits 25 px right of the gift.
		cancelButton.setY(titleText.getY());
		this.attachChild(cancelButton);
	}
	private void pulse(ButtonSprite sprite)
	{
		LoopEntityModifier loopModifier = new LoopEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.4f,1.0f,1.1f),
				new ScaleModifier(0.4f,1.1f, 1)));
		loopModifier.setAutoUnregisterWhenFinished(true);
		sprite.registerEntityModifier(loopModifier);
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) {
		
		// This dialog acts on the press, not on the release.
		if (pSceneTouchEvent.isActionDown())
		{
			touchX= pSceneTouchEvent.getX();
			touchY= pSceneTouchEvent.getY();	
			if(GameUtil.isPointInRect(touchX, touchY, cancelButton.getX(), cancelButton.getY(), cancelButton.getWidth(), cancelButton.getHeight()))
			{
				// Detaching removes the dialog from the scene, and hiding it stops it drawing even
				// if a reference is kept.
				scene.detachChild(this);
				setVisible(false);
				if(returnToMainOnClose&&getActivity() instanceof MainActivity)
				{
					((MainActivity)getActivity()).showPrompt();
				}
			}
			else if(GameUtil.isPointInRect(touchX, touchY, okButton.getX(), okButton.getY(), okButton.getWidth(), okButton.getHeight()))
			{
				
				// The price is passed multiplied by 100, so a reward price of 2 becomes 200.
				MainActivity.payManager.buy(scene.getActivity(), "", purchaseItem, 1, reward.price*100, reward.title, 0);
				
				// The charge is logged under the reward title and price, with "rmb" as the
				// currency.
				DCVirtualCurrency.onCharge(reward.title, reward.price, "rmb", "短信");
			}
		
		}
		// Returns true for every touch, so nothing beneath the dialog responds while it is shown.
		return true;
	}
}
