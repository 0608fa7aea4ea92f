package com.cmcm.gl.engine.c3dengine;

import com.cmcm.gl.engine.color.ColorValue;

/**
 * Stand-in of the GL engine's display object. The renderer is not rebuilt: the object keeps its
 * state and its draw does nothing.
 */
public class Object3d {
    public float x, y, z;
    public float scaleX = 1, scaleY = 1, scaleZ = 1;
    public float rotationX, rotationY, rotationZ;
    public ColorValue color = new ColorValue(0xffffffff);
    public int alpha = 255;
    public boolean visible = true;
    public boolean doubleSided;
    public String name;

    public void draw() {
    }
}
