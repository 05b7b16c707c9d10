package com.obsaza.popstar.board;

/**
 * Hands the gift dialog the listener of its purchase.
 */
class ShowDialogTask implements Runnable {
	final GiftDialog dialog;

	ShowDialogTask(GiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.purchaseItem = new PurchaseItem(dialog);
	}
}
