package com.obsaza.popstar.board;

import com.feifan.pay.SDKManager;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.data.GameConstants;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.menu.GameScene;

/**
 * The result of buying a shop row: when paid, the row's stars and gift stars are added, saved and
 * shown. Unpaid changes nothing.
 */
class PurchaseListener implements SDKManager.PayListener {
	final ShopGroup shop;

	PurchaseListener(ShopGroup shop) {
		this.shop = shop;
	}

	@Override
	public void onPayResult(int itemId, boolean paid) {
		if (!paid) {
			return;
		}
		for (int i = 0; i < shop.items.length; i++) {
			if (ShopGroup.starAmounts[i] == itemId) {
				MainActivity.coins += GameConstants.shopStars[i] + GameConstants.shopGiftStars[i];
			}
		}
		GamePrefs.setStarNum(shop.getActivity(), MainActivity.coins);
		shop.balanceText.setText("你有" + MainActivity.coins + "个");
		if (shop.scene instanceof GameScene) {
			((GameScene) shop.scene).setText();
		}
	}
}
