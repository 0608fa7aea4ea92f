package theme_engine.model;

/**
 * The root of a parsed file; the top-level model element is its first child.
 */
public class ModelDocument extends ModelElement {

    public ModelDocument() {
        super(null, null);
    }
}
