package theme_engine.script.stream;

import java.io.InputStream;

/**
 * Hands the theme file's stream to the parser. Theme files are plain XML, so the bytes pass
 * through as they are.
 */
public class StreamWrapper {

    public static InputStream wrap(InputStream is, String folderPath) {
        return is;
    }
}
