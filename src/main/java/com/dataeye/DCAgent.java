package com.dataeye;

import android.content.Context;

import com.dataeye.model.EventData;
import com.dataeye.model.SessionData;
import com.dataeye.tracking.SdkCore;
import com.dataeye.tracking.Util;

/**
 * The game's calls into the SDK. A session runs from onResume to onPause; leaving the game ends it
 * and uploads what was recorded. Calls before the SDK starts are ignored.
 */
public class DCAgent {
    static final String SESSION_KEY = "DC_Session";

    /** 1 uploads at once, 2 only after an account has logged in. */
    public static void setReportMode(int mode) {
        SdkCore.uploadMode = mode;
    }

    public static void onResume(Context context) {
        if (SdkCore.initialized) {
            SdkCore.saveSession(SESSION_KEY, new SessionData());
        }
    }

    public static void onPause(Context context) {
        if (SdkCore.initialized) {
            SdkCore.restoreSession(SESSION_KEY, new SessionData());
            SdkCore.uploadAsync();
        }
    }

    public static void onEvent(String eventId) {
        if (SdkCore.initialized) {
            EventData event = new EventData();
            event.eventId = eventId;
            event.time = Util.currentSeconds();
            SdkCore.recordEvent(event);
        }
    }

    public static void onKillProcessOrExit() {
        onPause(SdkCore.getContext());
    }
}
