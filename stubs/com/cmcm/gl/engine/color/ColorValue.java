package com.cmcm.gl.engine.color;

/**
 * Stand-in of the GL engine's colour (the engine is not rebuilt here): the channels of an ARGB
 * colour, 0 to 255 each.
 */
public class ColorValue {
    public int a;
    public int r;
    public int g;
    public int b;

    public ColorValue(int argb) {
        a = argb >>> 24;
        r = (argb >> 16) & 0xff;
        g = (argb >> 8) & 0xff;
        b = argb & 0xff;
    }
}
