package com.cmcm.gl.engine.c3dengine.parser;

import com.cmcm.gl.engine.c3dengine.model.Model3d;

/**
 * Stand-in of the GL engine's named model parser: its result is the model itself.
 */
public class NamedModelParser extends ContainerParser {

    public NamedModelParser(Object resources, int flags) {
        super(resources, flags);
    }

    public void setShaderName(String shaderName) {
        model.shaderName = shaderName;
    }

    @Override
    public Model3d getResult() {
        return model;
    }
}
