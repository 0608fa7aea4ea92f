/*
 * Tests ThemeXMLParser under Robolectric by writing theme XML into a temporary folder and parsing
 * that folder with a config whose class prefix points at this test's nested classes. The listener
 * adds document and element start and end events to the shared events list, and the tests compare
 * that list with the expected order. The first test checks the element tree, the script functions
 * gathered into the ScriptEngine and the typed global variables. The second test checks that a
 * missing file, or XML with no model element, gives null.
 */
package theme_engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import theme_engine.model.ModelElement;
import theme_engine.script.ScriptEngine;

@RunWith(RobolectricTestRunner.class)
public class ThemeXMLParserTest {

    /** The host's element classes: prefix + tag, each with create(XmlPullParser, ModelElement). */
    public static class Theme extends ModelElement {
        Theme(XmlPullParser parser, ModelElement parent) {
            super(parser, parent);
        }

        public static ModelElement create(XmlPullParser parser, ModelElement parent) {
            return new Theme(parser, parent);
        }
    }

    /**
     * Both nested Group tags, clock and hand, use this class; the test expects hand to become
     * clock's first child.
     */
    public static class Group extends ModelElement {
        Group(XmlPullParser parser, ModelElement parent) {
            super(parser, parent);
        }

        public static ModelElement create(XmlPullParser parser, ModelElement parent) {
            return new Group(parser, parent);
        }
    }

    /**
     * The prefix is this test's binary name plus '$', so a tag in the key set such as Group maps
     * to ThemeXMLParserTest$Group. Script, Function and GlobalVar are outside the set, and the
     * expected events show that they do not become model elements.
     */
    private static final ParserConfig CONFIG = new ParserConfig() {
        @Override
        public String getPathSuffix() {
            // themeFolder returns a folder path with no trailing separator, so adding this suffix
            // names the theme.xml file it wrote.
            return "/theme.xml";
        }

        @Override
        public Set<String> getModelKeySet() {
            return new HashSet<String>(Arrays.asList("Theme", "Group"));
        }

        @Override
        public String getEntityFullClassnamePrefix() {
            return ThemeXMLParserTest.class.getName() + "$";
        }
    };

    /**
     * The &gt; entity must arrive decoded, since the test expects the IF judge to read x > 0. The
     * Unknown tag inside onShow must be dropped, which leaves Var as that function's only command,
     * at index 0.
     */
    private static final String THEME_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
            + "<Theme name=\"root\">\n"
            + "  <Group name=\"clock\">\n"
            + "    <Group name=\"hand\"/>\n"
            + "    <Script>\n"
            + "      <Function action=\"onTap\" args=\"x,y\">\n"
            + "        <IF judge=\"x &gt; 0\"/>\n"
            + "        <CallMethod target=\"hand\" method=\"rotate\"/>\n"
            + "        <ENDIF/>\n"
            + "      </Function>\n"
            + "      <Function action=\"onShow\"><Var name=\"v\" value=\"1\"/><Unknown/></Function>\n"
            + "    </Script>\n"
            + "  </Group>\n"
            + "  <GlobalVar name=\"speed\" type=\"float\" value=\"2.5\"/>\n"
            + "  <GlobalVar name=\"on\" type=\"boolean\" value=\"true\"/>\n"
            + "  <GlobalVar name=\"steps\" type=\"float[]\" value=\"1, 2,3\"/>\n"
            + "  <GlobalVar name=\"title\" type=\"string\" value=\"Clock\"/>\n"
            + "</Theme>\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test instance for each test method, so each test starts with this list
     * empty.
     */
    private final List<String> events = new ArrayList<String>();

    private final ThemeXMLParser.ParseListener listener = new ThemeXMLParser.ParseListener() {
        public void onDocumentStart() {
            events.add("doc+");
        }

        public void onDocumentEnd() {
            events.add("doc-");
        }

        public void onElementStart(ModelElement element) {
            events.add("+" + element.getName());
        }

        public void onElementEnd(ModelElement element) {
            events.add("-" + element.getName());
        }
    };

    /**
     * Writes the XML as UTF-8 to theme.xml in a new temporary folder and returns the folder's
     * path, which parseFile takes instead of a file path.
     */
    private String themeFolder(String xml) throws Exception {
        File dir = folder.newFolder();
        Files.write(new File(dir, "theme.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        return dir.getPath();
    }

    @Test
    public void parsesTreeFunctionsAndGlobals() throws Exception {
        ScriptEngine engine = new ScriptEngine();
        ThemeXMLParser parser = new ThemeXMLParser(engine, CONFIG);
        // The constructor alone must register these seven helper names in the engine's function
        // registry, before any file is parsed.
        for (String name : new String[]{"Math", "Calculate", "ThemeCommonUtils", "SensorConverter", "Product",
                "TimeDate", "Settings"}) {
            assertNotNull(name, engine.getFunctionRegistry().get(name));
        }

        ModelElement root = parser.parseFile(themeFolder(THEME_XML), listener);

        assertTrue(root instanceof Theme);
        assertNull(root.getParent());
        ModelElement clock = root.getChildren().get(0);
        assertTrue(clock instanceof Group);
        assertEquals("clock", clock.getName());
        assertEquals(root, clock.getParent());
        assertEquals("hand", clock.getChildren().get(0).getName());
        // Start and end events nest depth first: each element ends only after all its children
        // have ended, and the two document events enclose the whole run.
        assertEquals(Arrays.asList("doc+", "+root", "+clock", "+hand", "-hand", "-clock", "-root", "doc-"), events);

        List<ScriptEngine.ScriptFunction> functions = engine.getFunctions();
        assertEquals(2, functions.size());
        // Functions come back in document order, and each one carries the name of the model
        // element whose Script holds it, here clock.
        ScriptEngine.ScriptFunction onTap = functions.get(0);
        assertEquals("clock", onTap.modelName);
        assertEquals("onTap", onTap.action);
        assertEquals("x,y", onTap.args);
        assertEquals(3, onTap.commands.size());
        assertEquals("IF", onTap.commands.get(0).getName());
        assertEquals("x > 0", onTap.commands.get(0).getAttribute("judge"));
        assertEquals("CallMethod", onTap.commands.get(1).getName());
        // Command indexes count from 0 within each function, so CallMethod, the second command,
        // has index 1.
        assertEquals(1, onTap.commands.get(1).getIndex());
        assertEquals("rotate", onTap.commands.get(1).getAttribute("method"));
        assertEquals("ENDIF", onTap.commands.get(2).getName());
        ScriptEngine.ScriptFunction onShow = functions.get(1);
        assertEquals("onShow", onShow.action);
        // onShow has no args attribute, so args is expected to be null rather than an empty
        // string.
        assertNull(onShow.args);
        assertEquals(1, onShow.commands.size());
        assertEquals(0, onShow.commands.get(0).getIndex());

        // Each GlobalVar's type chooses the field that holds its value: float goes to mFValue,
        // boolean to mBValue, float[] to mFAValue and string to mSValue. The value "1, 2,3" giving
        // {1, 2, 3} shows that spaces around the commas are accepted.
        assertEquals(2.5f, engine.getGlobal("speed").mFValue, 0f);
        assertTrue(engine.getGlobal("on").mBValue);
        assertArrayEquals(new float[]{1, 2, 3}, engine.getGlobal("steps").mFAValue, 0f);
        assertEquals("Clock", engine.getGlobal("title").mSValue);
    }

    @Test
    public void missingFileOrNoModelElementGivesNull() throws Exception {
        ThemeXMLParser parser = new ThemeXMLParser(new ScriptEngine(), CONFIG);
        // A folder with no theme.xml gives null, and the parser must not fail here even though the
        // listener is null.
        assertNull(parser.parseFile(folder.getRoot() + "/none", null));

        // XML holding only a Script, with no Theme or Group, still fires onDocumentStart. With no
        // root element, the parser returns null and never fires onDocumentEnd.
        assertNull(parser.parseFile(themeFolder("<Script><Function action=\"a\"/></Script>"), listener));
        assertEquals("doc+", events.get(0));
        assertFalse(events.contains("doc-"));
    }
}
