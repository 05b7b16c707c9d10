package com.obsaza.popstar.model;

import com.obsaza.popstar.data.GameConstants;

/**
 * A pack of lucky stars offered for a price. Its numbers are those of the largest row of the
 * shop's tables.
 */
public class RewardInfo {
	public String title;
	public int starCount;
	public int bonusCount;
	/** in yuan */
	public int price;

	public RewardInfo(String title) {
		this.title = title;
		int last = GameConstants.shopStars.length - 1;
		starCount = GameConstants.shopStars[last];
		bonusCount = GameConstants.shopGiftStars[last];
		price = GameConstants.shopPriceCents[last] / 100;
	}
}
