package com.obsaza.popstar.board;

import com.feifan.pay.SDKManager;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.menu.GameScene;

/**
 * The result of buying the gift pack: when paid, its stars and bonus stars are added, saved and
 * shown. Unpaid changes nothing.
 */
class PurchaseItem implements SDKManager.PayListener {
	final GiftDialog dialog;

	PurchaseItem(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPayResult(int itemId, boolean paid) {
		if (!paid) {
			return;
		}
		MainActivity.coins += dialog.reward.starCount + dialog.reward.bonusCount;
		GamePrefs.setStarNum(dialog.getActivity(), MainActivity.coins);
		if (dialog.scene instanceof GameScene) {
			((GameScene) dialog.scene).setText();
		}
	}
}
