package com.obsaza.popstar.data;

/**
 * Every texture of the game, each read from assets/gfx/<name>.png. A name followed by ":n" is cut
 * into n tiles side by side.
 */
public class TextureList {
	public static final String[] TEXTURES = { "bg_mainscene", "title_popstar", "menu_sound:2", "menu_help", "zunx",
			"fireworks1", "fireworks2", "fireworks3", "fireworks4", "fireworks5", "star", "shop",
			"Props_Rainbow", "Props_Paint", "Props_Bomb", "Props_Rain", "combo_cool", "combo_good",
			"combo_awesome", "combo_fantastic", "stage_clear", "red", "orange", "purple", "green", "blue",
			"red_selected", "orange_selected", "purple_selected", "green_selected", "blue_selected", "back",
			"cancel", "lucky_star", "zengsong", "icon_hot", "icon_value", "help_tip", "over_star", "libao_main" };
}
