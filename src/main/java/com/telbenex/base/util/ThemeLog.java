/*
 * Wraps android.util.Log with a shared tag prefix and one static threshold. Each method logs only
 * when currentLevel is at or below its own level, and returns Log's result, or 0 when the message
 * is filtered. setLevel changes the threshold for every later call. Plain variants replace a null
 * message with an empty string. Format variants run String.format only after the level check
 * passes, so filtered calls skip the formatting cost.
 */
package com.telbenex.base.util;

import android.util.Log;

import com.telbenex.base.theme.BuildInfo;

public class ThemeLog {

    private static final String TAG_PREFIX = "CMLTheme: ";

    /**
     * These values match the android.util.Log priority constants VERBOSE through ASSERT.
     */
    public static final int LEVEL_VERBOSE = 2;

    public static final int LEVEL_DEBUG = 3;

    public static final int LEVEL_INFO = 4;

    public static final int LEVEL_WARN = 5;

    public static final int LEVEL_ERROR = 6;

    public static final int LEVEL_ASSERT = 7;

    /**
     * A method logs when currentLevel is at or below its level, so setting 0 lets every message
     * through, while 0xffff below suppresses them all.
     */
    public static final int LEVEL_NONE = 0;

    public static final int LEVEL_ALL = 0xffff;

    public static final boolean LOGGING_ENABLED = BuildInfo.DEBUG_MODE;

    /**
     * Starts at verbose, so by default every method logs.
     */
    private static int currentLevel = LEVEL_VERBOSE;

    public static int verbose(String msgTag, String msg) {
        if (currentLevel <= LEVEL_VERBOSE) {
            if (msg == null) {
                msg = "";
            }
            // Log.v's return value, the number of bytes written, is passed back unchanged.
            return Log.v(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int info(String msgTag, String msg) {
        if (currentLevel <= LEVEL_INFO) {
            if (msg == null) {
                msg = "";
            }
            return Log.i(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int warnWithThrowable(String msgTag, String msg, Throwable t) {
        if (currentLevel <= LEVEL_WARN) {
            if (msg == null) {
                msg = "";
            }
            return Log.w(TAG_PREFIX + msgTag, msg, t);
        } else {
            return 0;
        }
    }

    public static int logDebugFormat(String msgTag, String format, Object... args) {
        // Filtered at the info threshold but written at debug priority, so at LEVEL_INFO this call
        // still logs while debugFormat is skipped.
        if (currentLevel <= LEVEL_INFO) {
            String msg = String.format(format, args);
            return Log.d(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int warn(String msgTag, String msg) {
        if (currentLevel <= LEVEL_WARN) {
            if (msg == null) {
                msg = "";
            }
            return Log.w(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int warnFormat(String msgTag, String format, Object... args) {
        if (currentLevel <= LEVEL_WARN) {
            String msg = String.format(format, args);
            return Log.w(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int error(String msgTag, String msg) {
        if (currentLevel <= LEVEL_ERROR) {
            if (msg == null) {
                msg = "";
            }
            return Log.e(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int errorWithThrowable(String msgTag, String msg, Throwable t) {
        if (currentLevel <= LEVEL_ERROR) {
            if (msg == null) {
                msg = "";
            }
            return Log.e(TAG_PREFIX + msgTag, msg, t);
        } else {
            return 0;
        }
    }

    public static int errorFormat(String msgTag, String format, Object... args) {
        if (currentLevel <= LEVEL_ERROR) {
            String msg = String.format(format, args);
            return Log.e(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    /**
     * Behaves like errorWithThrowable, but the exception comes before the message in the parameter
     * order.
     */
    public static int errorWithException(String msgTag, Exception e, String msg) {
        if (currentLevel <= LEVEL_ERROR) {
            if (msg == null) {
                msg = "";
            }
            return Log.e(TAG_PREFIX + msgTag, msg, e);
        } else {
            return 0;
        }
    }

    public static int debug(String msgTag, String msg) {
        if (currentLevel <= LEVEL_DEBUG) {
            if (msg == null) {
                msg = "";
            }
            return Log.d(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    public static int debugWithThrowable(String msgTag, String msg, Throwable t) {
        if (currentLevel <= LEVEL_DEBUG) {
            if (msg == null) {
                msg = "";
            }
            return Log.d(TAG_PREFIX + msgTag, msg, t);
        } else {
            return 0;
        }
    }

    public static int debugFormat(String msgTag, String format, Object... args) {
        if (currentLevel <= LEVEL_DEBUG) {
            String msg = String.format(format, args);
            return Log.d(TAG_PREFIX + msgTag, msg);
        } else {
            return 0;
        }
    }

    /**
     * Any int is accepted without a range check, and the new value applies to all later calls.
     */
    public static void setLevel(int level) {
        currentLevel = level;
    }
}
