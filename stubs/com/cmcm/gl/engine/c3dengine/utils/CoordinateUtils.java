package com.cmcm.gl.engine.c3dengine.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in of the GL engine's coordinate helper (the engine is not rebuilt here). GL coordinates
 * have their origin at the display's centre with y pointing up.
 */
public class CoordinateUtils {

    public static float[] convertCoordinates(float x, float y) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new float[]{x - metrics.widthPixels / 2f, metrics.heightPixels / 2f - y};
    }
}
