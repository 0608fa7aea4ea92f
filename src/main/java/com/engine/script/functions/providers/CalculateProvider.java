/*
 * Applies one of four float operations to the first two arguments and wraps the result. An unknown
 * name gives null, and fewer than two arguments throw ArrayIndexOutOfBoundsException.
 */
package com.engine.script.functions.providers;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * Arithmetic on two floats, registered with name "Calculate".
 */
public class CalculateProvider implements ScriptFunctionProvider {

    private static final String ADD = "add";
    private static final String SUBTRACT = "subtract";
    private static final String MULTIPLY = "multiply";
    private static final String DIVIDE = "divide";

    @Override
    public ParameterObject callFunction(String funcName, ParameterObject... params) {
        if (ADD.equals(funcName)) {
            // Float addition, so a sum too large for a float becomes infinity instead of wrapping.
            return new ParameterObject(params[0].mFValue + params[1].mFValue);
        } else if (SUBTRACT.equals(funcName)) {
            // Order matters: subtract(5, 3) gives 2, the first argument minus the second.
            return new ParameterObject(params[0].mFValue - params[1].mFValue);
        } else if (MULTIPLY.equals(funcName)) {
            return new ParameterObject(params[0].mFValue * params[1].mFValue);
        } else if (DIVIDE.equals(funcName)) {
            // Float division: a zero divisor gives an infinity or NaN, not an exception.
            return new ParameterObject(params[0].mFValue / params[1].mFValue);
        } else
            return null;
    }
}
