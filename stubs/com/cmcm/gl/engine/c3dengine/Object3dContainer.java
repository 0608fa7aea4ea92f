package com.cmcm.gl.engine.c3dengine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the GL engine's container of display objects; dispatchDraw draws its visible
 * children.
 */
public class Object3dContainer extends Object3d {
    private final List<Object3d> children = new ArrayList<Object3d>();

    public void addChild(Object3d child) {
        children.add(child);
    }

    public void removeChild(Object3d child) {
        children.remove(child);
    }

    public Object3d getChildAt(int index) {
        return children.get(index);
    }

    public int getChildCount() {
        return children.size();
    }

    public void dispatchDraw() {
        for (Object3d child : children) {
            if (child.visible) {
                child.draw();
            }
        }
    }
}
