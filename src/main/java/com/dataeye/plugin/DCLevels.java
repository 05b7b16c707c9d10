package com.dataeye.plugin;

import com.dataeye.model.ActionData;
import com.dataeye.tracking.SdkCore;
import com.dataeye.tracking.Util;

public class DCLevels {
    /** Records the end of a level, with its result in levelId. */
    public static void complete(String levelId) {
        if (SdkCore.initialized) {
            ActionData action = new ActionData();
            action.name = "level_complete";
            action.value = levelId;
            action.time = Util.currentSeconds();
            SdkCore.recordAction(action);
        }
    }
}
