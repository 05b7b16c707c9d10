/*
 * Dialog button handler that reports the exit to the DataEye agent, then hands shutdown to the
 * owning activity's SnowFish exit flow.
 */
package com.obsaza.popstar;

import android.content.DialogInterface;

import com.dataeye.DCAgent;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ExitPromptRunnable owner;

    ExitDialogListener(ExitPromptRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        DCAgent.onKillProcessOrExit();
        owner.activity.SnowFishExit();
    }
}
