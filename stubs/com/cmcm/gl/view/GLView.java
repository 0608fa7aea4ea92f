package com.cmcm.gl.view;

import android.content.Context;
import android.view.View;

/**
 * Stand-in of the GL view toolkit's view. The GL renderer is not rebuilt: this is a plain Android
 * view, so the project's views show in an Android window.
 */
public class GLView extends View {

    public interface OnClickListener {
        void onClick(GLView view);
    }

    public GLView(Context context) {
        super(context);
    }

    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(GLView.this);
            }
        });
    }
}
