/*
 * Builds 3D models either from an Android raw resource id or from a named file opened through an
 * EffectContext's file access. Container loads return the first child of the parsed container.
 * Named loads return the parser's result after a shader name has been applied to the parser.
 */
package com.welrovan.theme.resource;

import android.content.Context;

import com.cmcm.gl.engine.c3dengine.model.Model3d;
import com.cmcm.gl.engine.c3dengine.parser.ContainerParser;
import com.cmcm.gl.engine.c3dengine.parser.NamedModelParser;
import com.pelvero.effect.core.EffectContext;

public class ModelLoader {

    public static Model3d loadModelFromResource(Context context, int resId) {
        ContainerParser modelIo = new ContainerParser(null, 0);
        modelIo.load(context.getResources().openRawResource(resId));
        // Only the child at index 0 is kept, and any further children are dropped; the cast
        // assumes that child is a Model3d.
        return (Model3d) modelIo.getResult().getChildAt(0);
    }

    public static Model3d loadNamedModelFromResource(Context context, int resId, String shaderName) {
        NamedModelParser modelIo = new NamedModelParser(null, 0);
        modelIo.load(context.getResources().openRawResource(resId));
        // The shader name is set after load and before getResult, so the result is taken once the
        // name is in place.
        modelIo.setShaderName(shaderName);
        return modelIo.getResult();
    }

    public static Model3d loadModelFromSource(EffectContext effectContext, String fileName) {
        ContainerParser modelIo = new ContainerParser(null, 0);
        modelIo.load(effectContext.getFileAccess().openStream(fileName));
        return (Model3d) modelIo.getResult().getChildAt(0);
    }

    public static Model3d loadNamedModelFromSource(EffectContext effectContext, String fileName, String shaderName) {
        NamedModelParser modelIo = new NamedModelParser(null, 0);
        modelIo.load(effectContext.getFileAccess().openStream(fileName));
        modelIo.setShaderName(shaderName);
        return modelIo.getResult();
    }

}
