/*
 * Answers three read-only queries about the device from android.os.Build and ignores any
 * arguments; other names give null.
 */
package com.engine.script.functions.providers;

import android.os.Build;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * The device's model, brand and SDK level, registered with name "Product".
 */
public class ProductProvider implements ScriptFunctionProvider {

    private static final String GET_MODEL = "getModel";
    private static final String GET_BRAND = "getBrand";
    private static final String GET_SDK_LEVEL = "getSdkLevel";

    @Override
    public ParameterObject callFunction(String funcName, ParameterObject... params) {
        if (GET_MODEL.equals(funcName)) {
            return new ParameterObject(Build.MODEL);
        } else if (GET_BRAND.equals(funcName)) {
            return new ParameterObject(Build.BRAND);
        } else if (GET_SDK_LEVEL.equals(funcName)) {
            // The SDK level is converted from int to float, so it is wrapped as a number, while
            // model and brand are wrapped as strings.
            return new ParameterObject((float) Build.VERSION.SDK_INT);
        } else
            return null;
    }
}
