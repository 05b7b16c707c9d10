/*
 * Builds the shop overlay and turns taps into purchases. Besides the rows, the constructor adds a
 * balance line with a star icon, a cancel icon in the top-right corner and contact text along the
 * bottom. A tap on cancel removes the overlay from the scene, and a tap in the right quarter of a
 * row starts a BuyThread for that row's index. That thread reads payListener, the scene and
 * starAmounts from this group, and the price and star count from the row, so these fields are read
 * from another thread.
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
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.data.GameConstants;
import com.obsaza.popstar.data.GameUtil;

/**
 * Full-screen shop overlay with one ShopItemGroup row per GameConstants.shopStars entry, stacked
 * under the title.
 */
public class ShopGroup extends EntityGroup {

	/**
	 * BuyThread reads this at the tapped row's index, so it needs an entry for each row.
	 */
	static final int[] starAmounts = new int[] { 1, 2, 3, 4, 5, 6 };
	private float touchX;
	private float touchY;
	private float textX = 30;
	private float textY = 40;
	Scene scene;
	VertexBufferObjectManager vertexManager;
	private boolean closed = false;
	/**
	 * shopGiftStars and shopPriceCents are indexed by the same positions, so each needs at least as
	 * many entries as shopStars.
	 */
	ShopItemGroup[] items = new ShopItemGroup[GameConstants.shopStars.length];
	public AnimatedSprite cancelSprite;
	/**
	 * BuyThread only starts a payment when this is non-null.
	 */
	PurchaseListener payListener;
	Text balanceText;
	public ShopGroup(Scene scene) {
		super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
		// Hands this group to a ShopRefreshRunnable run through the activity's UI thread.
		getActivity().runOnUiThread(new ShopRefreshRunnable(this));
		
		this.scene = scene;
		this.setIgnoreTouch(false);
		vertexManager = scene.getVertexBufferObjectManager();
		Rectangle black = new Rectangle(0, 0, scene.getCameraWidth(),
				scene.getCameraHeight(), vertexManager);
		black.setVisible(true);

		black.setColor(Color.BLACK);
		black.setAlpha(0.9f);
		this.attachChild(black);

		Text text = new Text(0, textY, FontRes.getFont("font_tip"), "商城", 3000,
				new TextOptions(HorizontalAlign.CENTER), vertexManager);

		text.setCentrePositionX(scene.getCameraWidth() / 2);
		
		this.attachChild(text);

		// The first row gets badge type 1, middle rows 0 and the last row 2, so four packs give
		// types 1, 0, 0, 2.
		items[0] = new ShopItemGroup(this.scene, GameConstants.shopStars[0],
				GameConstants.shopGiftStars[0], GameConstants.shopPriceCents[0], 1);

		items[0].setY(text.getBottomY() + 20);

		this.attachChild(items[0]);

		// Each later row shares the first row's x and starts at the previous row's bottom, so the
		// rows stack with no gap.
		for (int i = 1; i < GameConstants.shopStars.length; i++) {
			int iconType = 0;
			if(i==GameConstants.shopStars.length-1){
				iconType=2;
			}
			items[i] = new ShopItemGroup(this.scene,
					GameConstants.shopStars[i], GameConstants.shopGiftStars[i],
					GameConstants.shopPriceCents[i],iconType);
			items[i].setX(items[0].getX());
			items[i].setY(items[i - 1].getBottomY());
			this.attachChild(items[i]);
		}
		if(items[GameConstants.shopStars.length-1]!=null){
			// The balance line sits 100 below the last row and shows the coin count at
			// construction time; the star icon then sits to its right with the bottoms aligned.
			balanceText = new Text(textX,items[GameConstants.shopStars.length-1].getBottomY()+100
					, FontRes.getFont("font_shop_star"),"你有"+ MainActivity.coins + "个", 3000,
					new TextOptions(HorizontalAlign.LEFT), vertexManager);
			
			this.attachChild(balanceText);
			
			AnimatedSprite star = new AnimatedSprite(0,0,120,120,"lucky_star",vertexManager);
			star.setBottomPositionY(balanceText.getBottomY());
			star.setX(balanceText.getRightX());
			this.attachChild(star);
		}
		
		cancelSprite = new AnimatedSprite(0, 0, 80, 80, "cancel",
				vertexManager);
		// Top-right corner with a 5-unit margin.
		cancelSprite.setX(scene.getCameraWidth() - cancelSprite.getWidth() - 5);
		cancelSprite.setY(5);
		this.attachChild(cancelSprite);
		
		Text contact = new Text(textX, 0, FontRes.getFont("font_shop_contact"),
				"客服电话4000000000", 3000, new TextOptions(HorizontalAlign.LEFT),
				vertexManager);
		// Contact lines stack upward from 5 above the screen's bottom, each 5 above the one below.
		contact.setBottomPositionY(this.scene.getCameraHeight()-5);
		this.attachChild(contact);
		
		Text contact2 = new Text(textX, 0, FontRes.getFont("font_shop_contact"),
				"", 3000, new TextOptions(HorizontalAlign.LEFT),
				vertexManager);
		contact2.setBottomPositionY(contact.getY()-5);
		this.attachChild(contact2);

	}

	

	/**
	 * Only action-down is handled. Cancel detaches and hides the overlay; otherwise the rows are
	 * scanned in order and the first hit starts a purchase.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			touchX = pSceneTouchEvent.getX();
			touchY = pSceneTouchEvent.getY();
			if (GameUtil.isPointInRect(touchX, touchY, cancelSprite.getX(),
					cancelSprite.getY(), cancelSprite.getWidth(),
					cancelSprite.getHeight())) {
				scene.detachChild(this);
				setVisible(false);
				return true;
			}else{
				// check items
				for (int index = 0; index < items.length; index++) {
					if(items[index]!=null){
						float rowWidth=items[index].getWidth();
						float rowHeight=items[index].getHeight();
						// The hit strip runs from 3/4 of the row width to its right edge over the
						// row's height, e.g. a 720-wide row gives x 540 to 720, which overlaps the
						// right-aligned buy button.
						if(GameUtil.isPointInRect(touchX, touchY, 3*rowWidth/4, items[index].getY(), rowWidth-3*rowWidth/4, rowHeight)){
							// The payment call runs on its own thread, so this handler returns
							// right away.
							new BuyThread(this, index, items[index]).start();
							return true;
						}
					}
				}
			}
		}
		return true;
	}
}
