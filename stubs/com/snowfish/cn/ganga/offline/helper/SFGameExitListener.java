// Stand-in for the snowfish channel SDK: told whether the player confirmed leaving the game.
package com.snowfish.cn.ganga.offline.helper;

public interface SFGameExitListener {
	void onGameExit(boolean result);
}
