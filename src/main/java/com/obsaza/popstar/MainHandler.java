package com.obsaza.popstar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.orange.entity.scene.Scene;
import com.obsaza.popstar.board.GiftDialog;
import com.obsaza.popstar.model.RewardInfo;

/**
 * Messages to the activity. 2 means the trial is over: the gift pack is offered over the current
 * scene, and closing it leads to the exit prompt.
 */
public class MainHandler extends Handler {
	final MainActivity activity;

	public MainHandler(MainActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			Scene scene = activity.getScene();
			GiftDialog dialog = new GiftDialog(scene, new RewardInfo("幸运大礼包"));
			dialog.returnToMainOnClose = true;
			scene.attachChild(dialog);
		}
	}
}
