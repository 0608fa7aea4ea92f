package com.telbenex.launcher.theme.base.stats;

import com.telbenex.base.util.ThemeLog;

/**
 * Stand-in of the analytics service, which is not rebuilt here: each event goes out as one log
 * line, "event key=value key=value ...", under the tag "CMLTheme: StatsReporter".
 */
public class StatsReporter {

    private static final String TAG = "StatsReporter";

    public static void report(boolean force, String event, String... keyValues) {
        StringBuilder line = new StringBuilder(event);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        ThemeLog.info(TAG, line.toString());
    }
}
