package theme_engine.model;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import theme_engine.ElementNames;

/**
 * Tables the parser reads: commandTags holds the script-side tags that become commands, and
 * nameMap turns each of them into the simple name of its class under
 * theme_engine.script.CommandParser.
 */
public class ModelBase {

    protected static final Set<String> commandTags = new HashSet<String>(Arrays.asList(
            ElementNames.EXPERIMENT_CALL_METHOD, ElementNames.CALL_METHOD, ElementNames.CALL_FUNC,
            ElementNames.IF, ElementNames.ELSEIF, ElementNames.ELSE, ElementNames.ENDIF,
            ElementNames.VAR, ElementNames.EXPERIMENT_VAR, ElementNames.TIMER,
            ElementNames.DEBUG_MODE_ON, ElementNames.DEBUG_MODE_ON_CN, ElementNames.FLAG,
            ElementNames.RETURN, ElementNames.COMMAND));

    protected static final Map<String, String> nameMap = new HashMap<String, String>();

    static {
        // One class serves every command tag.
        for (String tag : commandTags) {
            nameMap.put(tag, "Command");
        }
    }
}
