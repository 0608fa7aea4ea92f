/*
 * Base for parsers that share a script engine: constructing a subclass stores the engine and at
 * once registers seven named function providers in its function registry, so scripts parsed
 * afterwards can call Math, Calculate, ThemeCommonUtils, SensorConverter, Product, TimeDate and
 * Settings functions. Subclasses use the protected engine field for the parsing itself.
 */
package theme_engine;

import com.engine.script.functions.ScriptMath;
import com.engine.script.functions.providers.CalculateProvider;
import com.engine.script.functions.providers.ProductProvider;
import com.engine.script.functions.providers.SensorConverterProvider;
import com.engine.script.functions.providers.SettingsProvider;
import com.engine.script.functions.providers.TimeDateProvider;

import theme_engine.model.ModelBase;
import theme_engine.script.ScriptEngine;

/**
 * Proving Parser with functions.
 */
public abstract class AbsParserDelegate extends ModelBase {

    private static String TAG = "AbsParserDelegate";

    protected ScriptEngine engine;

    protected AbsParserDelegate(ScriptEngine engine) {
        this.engine = engine;
        // Registration runs inside the base constructor, so the providers are in place before any
        // subclass constructor body runs.
        registerDefaultFunctions();
    }

    private void registerDefaultFunctions() {
        engine.getFunctionRegistry().register("Math", new ScriptMath.Provider());
        engine.getFunctionRegistry().register("Calculate", new CalculateProvider());
        engine.getFunctionRegistry().register("ThemeCommonUtils", new ThemeCommonUtils());
        engine.getFunctionRegistry().register("SensorConverter", new SensorConverterProvider());
        engine.getFunctionRegistry().register("Product", new ProductProvider());
        engine.getFunctionRegistry().register("TimeDate", new TimeDateProvider());
        // Unlike the others, the Settings provider is obtained through getInstance instead of
        // being constructed here.
        engine.getFunctionRegistry().register("Settings", SettingsProvider.getInstance());
    }


}
