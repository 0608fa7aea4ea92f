package com.cmcm.gl.engine.c3dengine.model;

import com.cmcm.gl.engine.c3dengine.Object3dContainer;

/**
 * Stand-in of the GL engine's 3D model: it holds the model file's bytes and its shader name.
 */
public class Model3d extends Object3dContainer {
    public final byte[] data;
    public String shaderName;

    public Model3d(byte[] data) {
        this.data = data;
    }
}
