package com.engine.script.functions.providers;

import com.telbenex.base.util.SettingUtils;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * The app's settings for scripts, registered with name "Settings". One instance serves all.
 */
public class SettingsProvider implements ScriptFunctionProvider {

    private static final String GET_BOOLEAN = "getBoolean";

    private static final SettingsProvider INSTANCE = new SettingsProvider();

    private SettingsProvider() {
    }

    public static SettingsProvider getInstance() {
        return INSTANCE;
    }

    /**
     * getBoolean(key) reads the key's value from the string slot; an unset key gives false.
     */
    @Override
    public ParameterObject callFunction(String funcName, ParameterObject... params) {
        if (GET_BOOLEAN.equals(funcName)) {
            return new ParameterObject("boolean", String.valueOf(SettingUtils.getBoolean(params[0].mSValue, false)));
        } else
            return null;
    }
}
