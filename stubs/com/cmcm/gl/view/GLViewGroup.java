package com.cmcm.gl.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in of the GL view toolkit's view group: a plain Android container.
 */
public class GLViewGroup extends FrameLayout {

    public GLViewGroup(Context context) {
        super(context);
    }
}
