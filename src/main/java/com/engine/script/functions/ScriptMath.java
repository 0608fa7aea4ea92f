/*
 * Maps a function name to one java.lang.Math call through a chain of case-sensitive string
 * comparisons and wraps the result in a new ParameterObject. A name that matches none of them
 * gives null, and the caller gets no other sign of the miss.
 */
package com.engine.script.functions;

import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptFunctionProvider;

/**
 * java.lang.Math for scripts. The Provider is registered with name "Math"; its functions take
 * their arguments from the float slot by position.
 */
public class ScriptMath {

    public static class Provider implements ScriptFunctionProvider {

        /**
         * These are the names scripts call, compared with equals, so "Abs" matches nothing.
         */
        private static final String ABS = "abs";
        private static final String SIN = "sin";
        private static final String COS = "cos";
        private static final String TAN = "tan";
        private static final String SQRT = "sqrt";
        private static final String POW = "pow";
        private static final String MIN = "min";
        private static final String MAX = "max";
        private static final String FLOOR = "floor";
        private static final String CEIL = "ceil";
        private static final String RANDOM = "random";

        @Override
        public ParameterObject callFunction(String funcName, ParameterObject... params) {
            if (ABS.equals(funcName)) {
                // Math.abs, min and max have float overloads and need no cast. The other calls
                // work in double and are narrowed back, so sqrt(2) comes back as 1.4142135.
                return new ParameterObject(Math.abs(params[0].mFValue));
            } else if (SIN.equals(funcName)) {
                return new ParameterObject((float) Math.sin(params[0].mFValue));
            } else if (COS.equals(funcName)) {
                return new ParameterObject((float) Math.cos(params[0].mFValue));
            } else if (TAN.equals(funcName)) {
                return new ParameterObject((float) Math.tan(params[0].mFValue));
            } else if (SQRT.equals(funcName)) {
                // A negative argument gives NaN rather than an exception; sqrt(-4) is an example.
                return new ParameterObject((float) Math.sqrt(params[0].mFValue));
            } else if (POW.equals(funcName)) {
                // Reads two arguments, base then exponent, so pow(2, 10) gives 1024. A call with
                // only one argument throws ArrayIndexOutOfBoundsException.
                return new ParameterObject((float) Math.pow(params[0].mFValue, params[1].mFValue));
            } else if (MIN.equals(funcName)) {
                return new ParameterObject(Math.min(params[0].mFValue, params[1].mFValue));
            } else if (MAX.equals(funcName)) {
                return new ParameterObject(Math.max(params[0].mFValue, params[1].mFValue));
            } else if (FLOOR.equals(funcName)) {
                return new ParameterObject((float) Math.floor(params[0].mFValue));
            } else if (CEIL.equals(funcName)) {
                return new ParameterObject((float) Math.ceil(params[0].mFValue));
            } else if (RANDOM.equals(funcName)) {
                // Reads no arguments and ignores any that are passed; the value lies in [0, 1).
                return new ParameterObject((float) Math.random());
            } else
                return null;
        }
    }
}
