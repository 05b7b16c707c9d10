/*
 * Performs one shop purchase off the touch thread: if the shop group has a purchase listener, it
 * prepares a Looper for this thread, then passes the row's star amount, price and star-count label
 * to the payment manager.
 */
package com.obsaza.popstar.board;

import android.os.Looper;

import com.obsaza.popstar.MainActivity;

class BuyThread extends Thread {
	ShopItemGroup item;
	int index;
	final ShopGroup shop;
	public BuyThread(ShopGroup shop,int i, ShopItemGroup item) {
		super();
		this.shop = shop;
		this.item=item;
		this.index=i;
	}

	@Override
	public void run() {
		super.run();
		if(shop.payListener!=null){
			Looper.prepare();
			MainActivity.payManager.buy(shop.scene.getActivity(), "", shop.payListener, ShopGroup.starAmounts[index]
					, item.priceCents
					, item.starCount+"个星星", 0);
		}
	}
}
