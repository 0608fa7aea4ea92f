package theme_engine.model;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import theme_engine.ElementNames;

/**
 * A node of the model tree. Its name is the tag's name attribute; made with a parent, it joins
 * that parent's children.
 */
public class ModelElement {

    private final String name;
    private ModelElement parent;
    private final List<ModelElement> children = new ArrayList<ModelElement>();

    public ModelElement(XmlPullParser parser, ModelElement parent) {
        this.name = parser == null ? null : parser.getAttributeValue(null, ElementNames.NAME);
        this.parent = parent;
        if (parent != null) {
            parent.children.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public List<ModelElement> getChildren() {
        return children;
    }

    public ModelElement getParent() {
        return parent;
    }

    public void setParent(ModelElement parent) {
        this.parent = parent;
    }
}
