package com.obsaza.popstar.board;

/**
 * Hands the shop the listener of its purchases.
 */
class ShopRefreshRunnable implements Runnable {
	final ShopGroup shop;

	ShopRefreshRunnable(ShopGroup shop) {
		this.shop = shop;
	}

	@Override
	public void run() {
		shop.payListener = new PurchaseListener(shop);
	}
}
