package com.pelvero.effect.core.items;

import com.cmcm.gl.engine.c3dengine.Object3dContainer;
import com.pelvero.effect.core.EffectContext;

import java.util.Map;

import theme_engine.script.CommandParser.ParameterObject;

/**
 * An effect item: an emitter, the container of its display objects, in an effect context.
 * Subclasses add their config keys, commands and per-frame work; this level has none of its own.
 */
public class EffectItem {

    protected final EffectContext context;
    protected final Object3dContainer baseEmitter;

    public EffectItem(EffectContext context, Object3dContainer emitter) {
        this.context = context;
        this.baseEmitter = emitter;
    }

    public static EffectItem applyConfig(Map<String, String> config, EffectItem item) {
        return item;
    }

    public void update() {
    }

    public void draw() {
    }

    public ParameterObject invokeCommand(String name, ParameterObject... param) {
        return null;
    }
}
