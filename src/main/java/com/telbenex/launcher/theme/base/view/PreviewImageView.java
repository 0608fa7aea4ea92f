/*
 * Draws its bitmap scaled to fit inside the view with its aspect ratio kept and centred on both
 * axes, using bitmap filtering when scaling. setImage triggers a redraw, and a null image draws
 * nothing.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cmcm.gl.view.GLView;

/**
 * Shows one bitmap, whole and centred in the view.
 */
public class PreviewImageView extends GLView {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF bounds = new RectF();
    private Bitmap image;

    public PreviewImageView(Context context) {
        super(context);
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        // The smaller ratio wins so the whole image fits. A 200x100 bitmap in a 400x400 view gets
        // scale 2, is drawn 400x200, and sits 100 pixels from the top.
        float scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
        float width = image.getWidth() * scale;
        float height = image.getHeight() * scale;
        bounds.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2,
                (getHeight() + height) / 2);
        canvas.drawBitmap(image, null, bounds, paint);
    }
}
