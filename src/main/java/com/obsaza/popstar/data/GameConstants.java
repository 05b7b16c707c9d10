/*
 * Three five-entry shop tables read at the same index, e.g. index 0 gives 20, 10 and 400.
 */
package com.obsaza.popstar.data;

/**
 * Non-regular game constants
 *
 */
public class GameConstants {
	public static final int[] shopStars = new int[] { 20, 40, 60, 80, 100 };
	public static final int[] shopGiftStars = new int[] { 10, 25, 50, 80, 120 };
	public static final int[] shopPriceCents = new int[] { 400, 600, 800, 1000, 1600 };
}
