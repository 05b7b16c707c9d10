/*
 * Lays out one 160-high shop row: a lucky-star icon with the pack's star count, a gift icon with
 * the bonus count, and a price button at the right edge. For icon type 1 or 2, a badge also sits
 * over the button's top. starCount and priceCents stay public because BuyThread reads them when
 * the row's price is tapped.
 */
package com.obsaza.popstar.board;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.entity.text.TextOptions;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import com.orange.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import com.orange.opengl.texture.region.TiledTextureRegion;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.HorizontalAlign;
import com.obsaza.popstar.menu.MainMenuScene;

public class ShopItemGroup extends EntityGroup {

	/**
	 * Gap between the star count text and the gift icon.
	 */
	private float spacing = 30;
	private float margin = 40;
	private float baseSize = MainMenuScene.tileWidth * 1.5f;
	private float rowHeight;
	public int starCount;
	public int priceCents;
	private int iconType;
	
	/*
	 * UI widgets
	 */
	public Sprite starIcon;
	public Sprite giftIcon;
	public ButtonSprite buyButton;
	VertexBufferObjectManager vertexManager;
	public Scene scene;

	public ShopItemGroup(Scene scene, int stars, int giftStars, int price, int iconType) {
		super(scene.getCameraWidth(), 160, scene);

		this.scene = scene;
		this.priceCents = price;
		this.iconType = iconType;
		this.starCount = stars;

		rowHeight = 160;

		vertexManager = scene.getVertexBufferObjectManager();
		
		// The star icon is 120 square (6/8 of 160) with its top at 20, leaving 20 below, so it is
		// centred vertically.
		starIcon = new AnimatedSprite(10, 2*rowHeight/16, rowHeight * 6 / 8, rowHeight * 6 / 8, 
				"lucky_star", vertexManager);

		Text starNumText = new Text(starIcon.getRightX() + 5,0,
				FontRes.getFont("font_shop"), "" + stars+"个",3000,new TextOptions(HorizontalAlign.LEFT), vertexManager);
		// Centres the text on the row's midline at y 80.
		starNumText.setY(rowHeight / 2 - starNumText.getHeightHalf());


		// The gift icon is 100 square (5/8 of 160) at y 30, so it is also centred, and it sits 30
		// after the star count text.
		giftIcon = new AnimatedSprite(starNumText.getRightX() + spacing, 3*rowHeight/16,
				rowHeight * 5 / 8, rowHeight * 5 / 8, "zengsong",
				vertexManager);

		Text giftNumText = new Text(giftIcon.getRightX() + 5,0,
				FontRes.getFont("font_shop"), giftStars+"个",3000,new TextOptions(HorizontalAlign.LEFT), vertexManager);

		giftNumText.setY(rowHeight / 2 - giftNumText.getHeightHalf());

		// Each row builds and loads its own 324-square atlas holding btn.png as one tile.
		BitmapTextureAtlas textureAtlas = new BitmapTextureAtlas(getEngine().getTextureManager(), 324, 324);
		TiledTextureRegion btnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureAtlas,
				getActivity().getAssets(), "btn.png", 0, 0, 1, 1);
		getEngine().getTextureManager().loadTexture(textureAtlas);
		
		// The button is 240 by 140 (7/8 of 160). Its label divides the price by 100 with integer
		// division, so 650 shows as 6.
		buyButton = new ButtonSprite(0,0,240,rowHeight*7/8, btnRegion, "font_shop_btn","¥ "+(price/100)+"元",scene);
		
		buyButton.setX(scene.getCameraWidth()-buyButton.getWidth()-3);
		// y = 80 - 70 = 10 centres the button in the row.
		buyButton.setY(rowHeight / 2 - buyButton.getHeightHalf());
		this.attachChild(buyButton);

		AnimatedSprite icon = null;
		// The type 1 badge is 70 wide by 140/3 + 5 high, and type 2 is 65 by 70. Any other type
		// adds no badge. Both badges hang from 3 above the button's top, flush with the screen's
		// right edge.
		if(this.iconType==1){
			icon = new AnimatedSprite(0, buyButton.getY()-3, 70, buyButton.getHeight()/3+5, "icon_hot", vertexManager);
		}else if(this.iconType==2){
			icon = new AnimatedSprite(0, buyButton.getY()-3, 65, buyButton.getHeightHalf(), "icon_value", vertexManager);
		}
		if(icon!=null){
			icon.setRightPositionX(scene.getCameraWidth());
			this.attachChild(icon);
		}

		this.attachChild(starIcon);
		this.attachChild(giftIcon);
		this.attachChild(starNumText);
		this.attachChild(giftNumText);
		
	}
}
