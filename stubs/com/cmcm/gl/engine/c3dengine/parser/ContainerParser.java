package com.cmcm.gl.engine.c3dengine.parser;

import com.cmcm.gl.engine.c3dengine.Object3dContainer;
import com.cmcm.gl.engine.c3dengine.model.Model3d;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in of the GL engine's model parser (the engine is not rebuilt here): load reads the
 * stream's bytes into a Model3d, and the result is a container holding it as its one child.
 */
public class ContainerParser {
    protected Model3d model;

    public ContainerParser(Object resources, int flags) {
    }

    public void load(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            is.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        model = new Model3d(out.toByteArray());
    }

    public Object3dContainer getResult() {
        Object3dContainer container = new Object3dContainer();
        container.addChild(model);
        return container;
    }
}
