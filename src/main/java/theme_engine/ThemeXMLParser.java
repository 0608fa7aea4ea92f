/*
 * Builds a tree of ModelElement objects from a theme XML file and feeds script definitions into
 * the ScriptEngine in one pass with a pull parser. Tags in the config's model key set become
 * elements, created by reflection from the configured class prefix plus the tag name, and a
 * ParseState tracks the current and previous element as start and end tags nest. Other tags become
 * script commands gathered into one list that a Function end tag hands to the engine, while Script
 * and GlobalVar tags set the model name or add globals. An optional ParseListener receives
 * document and element start and end callbacks.
 */
package theme_engine;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import theme_engine.model.ModelDocument;
import theme_engine.model.ModelElement;
import theme_engine.script.CommandParser.Command;
import theme_engine.script.CommandParser.ParameterObject;
import theme_engine.script.ScriptEngine;
import theme_engine.script.stream.StreamWrapper;

public class ThemeXMLParser extends AbsParserDelegate {

    private static String TAG = "ThemeXMLParser";

    /**
     * Static, so the debug-logging switch is shared by every parser instance.
     */
    private static boolean debugEnabled;

    private ParserConfig config;

    public ThemeXMLParser(ScriptEngine engine, ParserConfig config) {
        super(engine);
        this.config = config;
    }

    /**
     * Cursor for one parse: current receives new child elements, previous is where the next model
     * end tag returns to, and modelName, action and args hold the latest Script and Function
     * attributes until registerFunction uses them.
     */
    private class ParseState {
        ModelElement current = null;
        ModelElement previous = null;
        String modelName = null;
        String action = null;
        String args = null;

        public ParseState(ModelElement root) {
            current = root;
        }
    }

    public interface ParseListener {
        public void onDocumentStart();

        public void onDocumentEnd();

        public void onElementStart(ModelElement element);

        public void onElementEnd(ModelElement element);
    }

    /**
     * Called for every non-model end tag but only acts on Function. The list is copied because the
     * same list is cleared and refilled for the next Function, so the engine must not hold the
     * live one.
     */
    private void registerFunction(XmlPullParser parser, ParseState state, List<Command> commandList) {
        if (ElementNames.FUNCTION.equals(parser.getName())) {
            List<Command> clone = new ArrayList<Command>();
            clone.addAll(commandList);
            if(debugEnabled)
                Log.d(TAG, "engine register (name:"+state.modelName+" ,action:"+state.action+" ,command count:"+clone.size()+")");
            engine.registerFunction(state.modelName, state.action, state.args, clone);
        }
    }

    private String lookupName(String key) {
        return nameMap.get(key);
    }

    /**
     * The command list out lives for the whole document: addCommand clears it at each Function
     * start tag and appends commands, and the Function end tag registers a copy.
     */
    private ModelElement parseStream(InputStream is, ParseListener listener) throws IOException, ClassNotFoundException,
            IllegalAccessException, NoSuchMethodException, InvocationTargetException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int eventType = parser.getEventType();

        ParseState state = new ParseState(null);

        ArrayList<Command> out = new ArrayList<Command>();

        // The first event after setInput is START_DOCUMENT, so createRoot installs the document
        // holder before any tag creates elements under it.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    createRoot(state, listener);
                    break;
                }
                case XmlPullParser.START_TAG: {
                    // Tag names are matched case-sensitively against the model key set; anything
                    // else is treated as script markup.
                    if (config.getModelKeySet().contains(parser.getName())) {
                        createElement(parser, state, listener);
                    } else {
                        addCommand(parser, state, out);
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if (config.getModelKeySet().contains(parser.getName())) {
                        finishElement(listener, state);
                    } else {
                        registerFunction(parser, state, out);
                    }
                    break;
                }
                default:
                    break;
            }

            eventType = parser.next();
        }

        return popRootNode(state, listener);
    }

    /**
     * The document node only holds the outermost model element, which is returned detached from it
     * by clearing its parent.
     */
    private ModelElement popRootNode(ParseState state, ParseListener listener) {
        ModelElement root = state.current.getChildren().get(0);
        root.setParent(null);
        if (listener != null)
            listener.onDocumentEnd();
        return root;
    }

    /**
     * previous takes the null held by a fresh ParseState, and the ModelDocument becomes the parent
     * passed to the outermost element's create.
     */
    private ModelElement createRoot(ParseState state, ParseListener listener) {
        ModelDocument root = new ModelDocument();
        state.previous = state.current;
        state.current = root;
        if (listener != null)
            listener.onDocumentStart();
        return root;
    }

    /**
     * Command tags are built by reflection: lookupName maps the tag to a class name under
     * theme_engine.script.CommandParser, whose static create(XmlPullParser, int) receives the
     * current list size as index, so the third command in a Function gets 2.
     */
    private void addCommand(XmlPullParser parser, ParseState state, List<Command> out) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        if (commandTags.contains(parser.getName())) {
            Class<?> cmd = Class.forName("theme_engine.script.CommandParser." + lookupName(parser.getName()));
            Method create = cmd.getMethod("create", XmlPullParser.class, int.class);
            Command command = (Command) create.invoke(null, parser, out.size());
            out.add(command);
        } else if (ElementNames.SCRIPT.equals(parser.getName())) {
            state.modelName = state.current.getName();
            if(debugEnabled)
                Log.d(TAG, "set model name:"+state.modelName);
        } else if (ElementNames.GLOBAL_VAR.equals(parser.getName())) {
            String name = parser.getAttributeValue(null, ElementNames.NAME);
            ParameterObject object = new ParameterObject(parser.getAttributeValue(null, ElementNames.TYPE), parser.getAttributeValue(null, ElementNames.VALUE));
            if(debugEnabled)
                Log.d(TAG, "engine add global (name:"+name+" ,type:"+  parser.getAttributeValue(null, ElementNames.TYPE)+" ,value:"+ parser.getAttributeValue(null, ElementNames.VALUE)+")");
            // Globals are added as soon as their start tag is read, not at a matching end tag.
            engine.addGlobal(name, object);
        } else if (ElementNames.FUNCTION.equals(parser.getName())) {
            // Clearing starts a fresh command list; action and args wait in state until the
            // Function end tag registers them.
            out.clear();
            state.action = parser.getAttributeValue(null, ElementNames.ACTION);
            state.args = parser.getAttributeValue(null, ElementNames.ARGS);
        }

    }


    /**
     * The model class must expose a public static create(XmlPullParser, ModelElement) taking the
     * parent, since it is invoked with a null target. The new element then becomes current so
     * later children and scripts attach to it.
     */
    private void createElement(XmlPullParser parser, ParseState state, ParseListener listener) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class<?> modelClass = Class.forName(config.getEntityFullClassnamePrefix() + parser.getName());

        Method create = modelClass.getMethod("create", XmlPullParser.class, ModelElement.class);
        ModelElement element = (ModelElement) create.invoke(null, parser, state.current);
        if (listener != null)
            listener.onElementStart(element);
        state.previous = state.current;
        state.current = element;
    }

    private void finishElement(ParseListener listener, ParseState state) {
        ModelElement current = state.current;
        // The listener sees the element before the cursor moves back to its parent.
        if (listener != null)
            listener.onElementEnd(current);

        state.current = state.previous;
        // previous is re-derived from the restored element's parent, so unwinding more than one
        // level depends on getParent returning the element that was passed to create.
        state.previous = state.current.getParent();
    }

    public ModelElement parseFile(String folderPath, ParseListener listener) {
        // Folder and suffix are joined directly, so the separator must come from one of them.
        String fullPath = folderPath + config.getPathSuffix();
        File xmlFile = new File(fullPath);
        if (!xmlFile.exists()) {
            return null;
        }

        InputStream is = null;
        try {
            is = new FileInputStream(xmlFile);
            is = StreamWrapper.wrap(is, folderPath);
            // If wrap throws, is still refers to the FileInputStream, so the finally block closes
            // it either way; any exception while parsing is printed and turns into a null result.
            return parseStream(is, listener);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
