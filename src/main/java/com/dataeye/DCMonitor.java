package com.dataeye;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's own figures: for each "name:action", successes, failures and total milliseconds.
 */
public class DCMonitor {
    public static final Map<String, long[]> figures = new ConcurrentHashMap<String, long[]>();

    public static void addMonitor(String name, String action, boolean success, long millis) {
        long[] figure = figures.computeIfAbsent(name + ":" + action, key -> new long[3]);
        synchronized (figure) {
            figure[success ? 0 : 1]++;
            figure[2] += millis;
        }
    }
}
