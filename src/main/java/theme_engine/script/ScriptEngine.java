package theme_engine.script;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import theme_engine.script.CommandParser.Command;
import theme_engine.script.CommandParser.ParameterObject;

/**
 * Keeps what the parser hands it: the function providers by name, the script functions of each
 * model element with their commands, and the global variables.
 */
public class ScriptEngine {

    public static class FunctionRegistry {
        private final Map<String, ScriptFunctionProvider> providers = new HashMap<String, ScriptFunctionProvider>();

        public void register(String name, ScriptFunctionProvider provider) {
            providers.put(name, provider);
        }

        public ScriptFunctionProvider get(String name) {
            return providers.get(name);
        }
    }

    /**
     * One Function of a Script: the model element it belongs to, its action and args, and its
     * commands in order.
     */
    public static class ScriptFunction {
        public final String modelName;
        public final String action;
        public final String args;
        public final List<Command> commands;

        ScriptFunction(String modelName, String action, String args, List<Command> commands) {
            this.modelName = modelName;
            this.action = action;
            this.args = args;
            this.commands = commands;
        }
    }

    private final FunctionRegistry functionRegistry = new FunctionRegistry();
    private final List<ScriptFunction> functions = new ArrayList<ScriptFunction>();
    private final Map<String, ParameterObject> globals = new LinkedHashMap<String, ParameterObject>();

    public FunctionRegistry getFunctionRegistry() {
        return functionRegistry;
    }

    public void registerFunction(String modelName, String action, String args, List<Command> commands) {
        functions.add(new ScriptFunction(modelName, action, args, commands));
    }

    public List<ScriptFunction> getFunctions() {
        return functions;
    }

    public void addGlobal(String name, ParameterObject value) {
        globals.put(name, value);
    }

    public ParameterObject getGlobal(String name) {
        return globals.get(name);
    }
}
