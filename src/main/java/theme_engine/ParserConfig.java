/*
 * Configuration the parser reads: file path suffix, model tag names and class-name prefix.
 */
package theme_engine;

import java.util.Set;

public interface ParserConfig {
    String getPathSuffix();

    Set<String> getModelKeySet();

    String getEntityFullClassnamePrefix();
}
