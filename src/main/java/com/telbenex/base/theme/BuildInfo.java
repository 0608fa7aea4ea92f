/*
 * Build-wide constants: a fixed build number string and a debug flag that is off.
 */
package com.telbenex.base.theme;

public class BuildInfo {

    public static final String BUILD_NUMBER = "0024025";

    public static final boolean DEBUG_MODE = false;
}
