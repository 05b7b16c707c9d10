package com.obsaza.popstar.menu;

import com.orange.engine.handler.IUpdateHandler;
import com.obsaza.popstar.PayConfirmDialog;

/**
 * The game scene's phases, picked by the truncated argument like the board's handler: 2 when a tap
 * on the board starts in a prop mode (the tap after rain ends rain mode), 3 when there are too few
 * stars to resume (the stars offer, pay point 9). Each frame passes its seconds, which picks none.
 */
class SceneUpdateHandler implements IUpdateHandler {
	final GameScene scene;

	SceneUpdateHandler(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		switch ((int) pSecondsElapsed) {
			case 2:
				if (scene.propMode == 4) {
					scene.propMode = 0;
				}
				break;
			case 3:
				PayConfirmDialog.ShowPayMeself(scene.getActivity(), 9);
				break;
		}
	}

	@Override
	public void reset() {
	}
}
