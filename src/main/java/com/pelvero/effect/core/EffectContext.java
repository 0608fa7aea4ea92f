package com.pelvero.effect.core;

import com.welrovan.theme.resource.ResourceLoader;

import java.io.File;
import java.io.InputStream;

/**
 * What an effect needs from the theme it belongs to: access to the files of the theme's folder.
 */
public class EffectContext {

    public class FileAccess {
        /**
         * Opens a file of the theme's folder; null when it is missing. The caller closes it.
         */
        public InputStream openStream(String fileName) {
            return ResourceLoader.openFileStream(new File(themeFolder, fileName).getPath());
        }
    }

    private final String themeFolder;
    private final FileAccess fileAccess = new FileAccess();

    public EffectContext(String themeFolder) {
        this.themeFolder = themeFolder;
    }

    public FileAccess getFileAccess() {
        return fileAccess;
    }
}
