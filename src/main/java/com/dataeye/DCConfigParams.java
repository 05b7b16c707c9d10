package com.dataeye;

import com.dataeye.tracking.SdkCore;

import java.util.HashMap;
import java.util.Map;

/**
 * The online parameters, read back at start from the "key=value" lines last kept in the SDK's
 * preferences.
 */
public class DCConfigParams {
    public static final Map<String, String> params = new HashMap<String, String>();

    public static void init() {
        params.clear();
        for (String line : SdkCore.getString("DC_CONFIG_PARAMS", "").split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                params.put(line.substring(0, eq), line.substring(eq + 1));
            }
        }
    }
}
