package com.obsaza.popstar;

import android.app.AlertDialog;

/**
 * Asks whether to leave the game. OK exits through ExitDialogListener; cancel keeps playing.
 */
class ExitPromptRunnable implements Runnable {
	final MainActivity activity;

	ExitPromptRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定要退出游戏吗？")
				.setPositiveButton("确定", new ExitDialogListener(this))
				.setNegativeButton("取消", null).show();
	}
}
