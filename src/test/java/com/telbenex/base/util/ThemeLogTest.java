/*
 * Checks which ThemeLog calls reach the Android log at a given level, using Robolectric's
 * ShadowLog. Each message appears under the caller's tag with a fixed prefix added.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThemeLogTest {

    /**
     * The level is process-wide, so it is set back to verbose to keep later tests from inheriting
     * a stricter level.
     */
    @After
    public void restoreLevel() {
        ThemeLog.setLevel(ThemeLog.LEVEL_VERBOSE);
    }

    @Test
    public void levelLetsThroughOnlyWhatItShould() {
        ThemeLog.setLevel(ThemeLog.LEVEL_WARN);
        ThemeLog.debug("T", "debug");
        ThemeLog.info("T", "info");
        ThemeLog.warn("T", "warn");
        // A null message is still written, as an empty string.
        ThemeLog.error("T", null);
        // LEVEL_ALL ranks above error and silences every call, so only the warn and error entries
        // above reach the log.
        ThemeLog.setLevel(ThemeLog.LEVEL_ALL);
        ThemeLog.error("T", "silenced");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CMLTheme: T");
        assertEquals(2, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("warn", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
        assertEquals("", logs.get(1).msg);
    }

    @Test
    public void debugFormatIsGatedByInfoLevel() {
        ThemeLog.setLevel(ThemeLog.LEVEL_INFO);
        // At INFO, logDebugFormat still writes "%d items" formatted with 3, while debugFormat is
        // filtered out.
        ThemeLog.logDebugFormat("F", "%d items", 3);
        ThemeLog.debugFormat("F", "%d hidden", 4);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CMLTheme: F");
        assertEquals(1, logs.size());
        assertEquals("3 items", logs.get(0).msg);
    }
}
