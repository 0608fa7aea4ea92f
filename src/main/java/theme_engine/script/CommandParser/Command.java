/*
 * Builds a Command from the tag the pull parser is positioned on: create records the tag name and
 * the caller's index, then copies every attribute, and getAttribute later reads them by key,
 * giving null for any attribute the tag lacked.
 */
package theme_engine.script.CommandParser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * A script command read from its tag: the tag name, its position in the enclosing Function and
 * its attributes.
 */
public class Command {

    private final String name;
    private final int index;
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    private Command(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public static Command create(XmlPullParser parser, int index) {
        Command command = new Command(parser.getName(), index);
        // A LinkedHashMap keeps the tag's attribute order, and a repeated attribute name keeps its
        // last value.
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            command.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return command;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }
}
