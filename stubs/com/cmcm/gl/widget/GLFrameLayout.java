package com.cmcm.gl.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.cmcm.gl.view.GLViewGroup;

/**
 * Stand-in of the GL view toolkit's frame layout, over Android's FrameLayout.
 */
public class GLFrameLayout extends GLViewGroup {

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public GLFrameLayout(Context context) {
        super(context);
    }
}
