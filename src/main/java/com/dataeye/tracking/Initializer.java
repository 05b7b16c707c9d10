package com.dataeye.tracking;

import android.content.Context;

public class Initializer {
    /** Starts the sync clock that the upload headers are timed from. */
    public static void init(Context context) {
        SdkCore.refreshSyncTimer();
    }
}
