package theme_engine.script;

import theme_engine.script.CommandParser.ParameterObject;

/**
 * A named group of script functions. An unknown function name returns null.
 */
public interface ScriptFunctionProvider {
    ParameterObject callFunction(String funcName, ParameterObject... params);
}
