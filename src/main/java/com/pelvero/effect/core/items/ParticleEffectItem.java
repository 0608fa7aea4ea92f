/*
 * Wraps a particle emitter as an effect item, so that particle settings can arrive in three ways:
 * a map of strings read by the static applyConfig, named script commands handled by invokeCommand,
 * and direct calls to the typed setters. All three paths end in the same setters, and each setter
 * forwards one value unchanged to the emitter held in baseEmitter. That emitter reference is the
 * only state the class adds. applyConfig runs the parent's config step first, then applies each
 * key it finds, then calls refresh once at the end; invokeCommand and the direct setters never
 * call refresh. On each frame, update and draw run the parent's step before the emitter's.
 */
package com.pelvero.effect.core.items;

import android.graphics.Color;

import java.util.Map;

import theme_engine.script.CommandParser.ParameterObject;
import com.cmcm.gl.engine.color.ColorValue;
import com.pelvero.effect.core.EffectContext;
import com.pelvero.effect.core.items.particle.emitter.ParticleEmitter;

public class ParticleEffectItem extends EffectItem {
    /**
     * Keys that applyConfig looks up in the config map. Each one is a camelCase property name; for
     * example the entry particlesMax=200 reaches setMaxParticles(200). A key that is absent from
     * the map leaves the emitter's current value unchanged.
     */
    public static final String IS_PARTICLE_SQUARE_SIZE = "isParticleSquareSize";
    public static final String PARTICLE_END_SIZE_SCALE_VARIANCE = "particleEndSizeScaleVariance";
    public static final String PARTICLE_GRAVITY_X = "particleGravityX";
    public static final String PARTICLE_GRAVITY_Z = "particleGravityZ";
    public static final String PARTICLE_HEIGHT_VARIANCE = "particleHeightVariance";
    public static final String PARTICLE_START_POSITION_Z_MAX = "particleStartPositionZMax";
    public static final String PARTICLE_WIDTH_VARIANCE = "particleWidthVariance";
    public static final String PARTICLE_FLOATING_SPEED_Y_VARIANCE = "particleFloatingSpeedYVariance";
    public static final String PARTICLE_START_POSITION_Y_MIN = "particleStartPositionYMin";
    public static final String PARTICLE_START_POSITION_X_MAX = "particleStartPositionXMax";
    public static final String PARTICLE_START_POSITION_Y_MAX = "particleStartPositionYMax";
    public static final String PARTICLE_START_POSITION_Z_MIN = "particleStartPositionZMin";
    public static final String PARTICLE_START_SPEED_Z_MIN = "particleStartSpeedZMin";
    public static final String PARTICLE_START_SPEED_Y_MIN = "particleStartSpeedYMin";
    public static final String PARTICLE_START_POSITION_X_MIN = "particleStartPositionXMin";
    public static final String TYPE = "type";
    public static final String PARTICLE_GRAVITY_Y = "particleGravityY";
    public static final String PARTICLES_MAX = "particlesMax";
    public static final String GENERATOR_INTERVAL = "generatorInterval";
    public static final String GENERATOR_PERCENTAGE_PER_FRAME = "generatorPercentagePerFrame";
    public static final String PARTICLE_LIFESPAN = "particleLifespan";
    public static final String PARTICLE_LIFE_VARIANCE = "particleLifeVariance";
    public static final String PARTICLE_START_SPEED_X_MIN = "particleStartSpeedXMin";
    public static final String PARTICLE_START_SPEED_X_MAX = "particleStartSpeedXMax";
    public static final String PARTICLE_START_SPEED_Y_MAX = "particleStartSpeedYMax";
    public static final String PARTICLE_START_SPEED_Z_MAX = "particleStartSpeedZMax";
    public static final String PARTICLE_START_ROTATION_MIN = "particleStartRotationMin";
    public static final String PARTICLE_START_ROTATION_MAX = "particleStartRotationMax";
    public static final String PARTICLE_FADING_IN_ANIMATION_TIME = "particleFadingInAnimationTime";
    public static final String PARTICLE_FADING_OUT_ANIMATION_TIME = "particleFadingOutAnimationTime";
    public static final String PARTICLE_WIDTH = "particleWidth";
    public static final String PARTICLE_HEIGHT = "particleHeight";
    public static final String IS_PARTICLE_CROSS_FLIP = "isParticleCrossFlip";
    public static final String PARTICLE_START_SIZE_SCALE = "particleStartSizeScale";
    public static final String PARTICLE_START_SIZE_SCALE_VARIANCE = "particleStartSizeScaleVariance";
    public static final String PARTICLE_END_SIZE_SCALE = "particleEndSizeScale";
    public static final String PARTICLE_FLOATING_SPEED_X = "particleFloatingSpeedX";
    public static final String PARTICLE_FLOATING_SPEED_X_VARIANCE = "particleFloatingSpeedXVariance";
    public static final String PARTICLE_FLOATING_SPEED_Y = "particleFloatingSpeedY";
    public static final String PARTICLE_START_COLOR = "particleStartColor";
    public static final String PARTICLE_END_COLOR = "particleEndColor";
    public static final String PARTICLE_START_ALPHA_MIN = "particleStartAlphaMin";
    public static final String PARTICLE_START_ALPHA_MAX = "particleStartAlphaMax";
    public static final String PARTICLE_TYPE = "particleType";
    public static final String EMITTER_COUNT = "emitterCount";

    /**
     * Command names that invokeCommand matches exactly, with case counting. Most are the matching
     * config key with a set prefix, but some differ: particlesMax pairs with setMaxParticles, and
     * emitterCount pairs with setEmitterParticleCount.
     */
    public static final String SET_PARTICLE_START_POSITION_X_MIN = "setParticleStartPositionXMin";

    public static final String SET_PARTICLE_START_POSITION_X_MAX = "setParticleStartPositionXMax";

    public static final String SET_PARTICLE_START_POSITION_Y_MIN = "setParticleStartPositionYMin";

    public static final String SET_PARTICLE_START_POSITION_Y_MAX = "setParticleStartPositionYMax";

    public static final String SET_PARTICLE_START_POSITION_Z_MIN = "setParticleStartPositionZMin";

    public static final String SET_PARTICLE_START_POSITION_Z_MAX = "setParticleStartPositionZMax";

    public static final String SET_PARTICLE_START_SPEED_X_MIN = "setParticleStartSpeedXMin";

    public static final String SET_PARTICLE_START_SPEED_X_MAX = "setParticleStartSpeedXMax";

    public static final String SET_PARTICLE_START_SPEED_Y_MIN = "setParticleStartSpeedYMin";

    public static final String SET_PARTICLE_START_SPEED_Y_MAX = "setParticleStartSpeedYMax";

    public static final String SET_PARTICLE_START_SPEED_Z_MIN = "setParticleStartSpeedZMin";

    public static final String SET_PARTICLE_START_SPEED_Z_MAX = "setParticleStartSpeedZMax";

    public static final String SET_MAX_PARTICLES = "setMaxParticles";

    public static final String SET_GENERATOR_INTERVAL = "setGeneratorInterval";

    public static final String SET_GENERATOR_PERCENTAGE_PER_FRAME = "setGeneratorPercentagePerFrame";

    public static final String SET_PARTICLE_LIFESPAN = "setParticleLifespan";

    public static final String SET_PARTICLE_LIFE_VARIANCE = "setParticleLifeVariance";

    public static final String SET_PARTICLE_START_ROTATION_MIN = "setParticleStartRotationMin";

    public static final String SET_PARTICLE_START_ROTATION_MAX = "setParticleStartRotationMax";

    public static final String SET_PARTICLE_FADING_IN_ANIMATION_TIME = "setParticleFadingInAnimationTime";

    public static final String SET_PARTICLE_FADING_OUT_ANIMATION_TIME = "setParticleFadingOutAnimationTime";

    public static final String SET_PARTICLE_WIDTH = "setParticleWidth";

    public static final String SET_PARTICLE_WIDTH_VARIANCE = "setParticleWidthVariance";

    public static final String SET_PARTICLE_HEIGHT = "setParticleHeight";

    public static final String SET_PARTICLE_HEIGHT_VARIANCE = "setParticleHeightVariance";

    public static final String SET_IS_PARTICLE_SQUARE_SIZE = "setIsParticleSquareSize";

    public static final String SET_IS_PARTICLE_CROSS_FLIP = "setIsParticleCrossFlip";

    public static final String SET_PARTICLE_START_SIZE_SCALE = "setParticleStartSizeScale";

    public static final String SET_PARTICLE_START_SIZE_SCALE_VARIANCE = "setParticleStartSizeScaleVariance";

    public static final String SET_PARTICLE_END_SIZE_SCALE = "setParticleEndSizeScale";

    public static final String SET_PARTICLE_END_SIZE_SCALE_VARIANCE = "setParticleEndSizeScaleVariance";

    public static final String SET_PARTICLE_GRAVITY_X = "setParticleGravityX";

    public static final String SET_PARTICLE_GRAVITY_Y = "setParticleGravityY";

    public static final String SET_PARTICLE_GRAVITY_Z = "setParticleGravityZ";

    public static final String SET_PARTICLE_FLOATING_SPEED_X = "setParticleFloatingSpeedX";

    public static final String SET_PARTICLE_FLOATING_SPEED_X_VARIANCE = "setParticleFloatingSpeedXVariance";

    public static final String SET_PARTICLE_FLOATING_SPEED_Y = "setParticleFloatingSpeedY";

    public static final String SET_PARTICLE_FLOATING_SPEED_Y_VARIANCE = "setParticleFloatingSpeedYVariance";

    public static final String SET_PARTICLE_START_COLOR = "setParticleStartColor";

    public static final String SET_PARTICLE_END_COLOR = "setParticleEndColor";

    public static final String SET_PARTICLE_START_ALPHA_MIN = "setParticleStartAlphaMin";

    public static final String SET_PARTICLE_START_ALPHA_MAX = "setParticleStartAlphaMax";

    public static final String SET_PARTICLE_TYPE = "setParticleType";

    /**
     * These are actions rather than settings. startEmitter reads two float parameters,
     * startBoosting reads none, and killAllParticleItems reads one boolean.
     */
    public static final String START_EMITTER = "startEmitter";

    public static final String START_BOOSTING = "startBoosting";

    public static final String SET_EMITTER_PARTICLE_COUNT = "setEmitterParticleCount";

    public static final String KILL_ALL_PARTICLE_ITEMS = "killAllParticleItems";

    /**
     * applyConfig reads no angular-speed, disappear-if-off-screen or double-sided-texture key.
     * These values are set only by these commands or by direct calls to their setters.
     */
    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_X = "setParticleAbsAngularSpeedX";

    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Y = "setParticleAbsAngularSpeedY";

    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Z = "setParticleAbsAngularSpeedZ";

    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_X_VARIANCE = "setParticleAbsAngularSpeedXVariance";

    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Y_VARIANCE = "setParticleAbsAngularSpeedYVariance";

    public static final String SET_PARTICLE_ABS_ANGULAR_SPEED_Z_VARIANCE = "setParticleAbsAngularSpeedZVariance";

    public static final String SET_IS_PARTICLE_DISAPPEARED_IF_OUTOF_SCREEN = "setIsParticleDisappearedIfOutofScreen";

    public static final String SET_IS_TEXTURE_DOUBLE_SIDE = "setIsTextureDoubleSide";


    /**
     * Typed reference to the emitter passed to the parent constructor. It shadows the parent's
     * field of the same name, so inside this class baseEmitter means this field and
     * super.baseEmitter means the parent's. It is final and set once in the constructor, so every
     * setter forwards to that one object.
     */
    private final ParticleEmitter baseEmitter;

    public ParticleEffectItem(EffectContext ctx, String effectName, int count) {
        // The emitter is created inside the super(...) argument because Java allows no statement
        // before the super call. effectName and count go straight to the ParticleEmitter
        // constructor.
        super(ctx, new ParticleEmitter(effectName, count));
        // Reads the parent's field back and casts it. A ClassCastException here means the parent's
        // field holds something other than a ParticleEmitter.
        this.baseEmitter = (ParticleEmitter) super.baseEmitter;

    }

    /**
     * Applies string-valued settings to an existing item and returns that item. A null item
     * returns null. A null config returns the item untouched, with no refresh. Keys that are
     * absent keep the emitter's current values, so one item can be configured over several passes.
     */
    public static ParticleEffectItem applyConfig(Map<String, String> config,
                                                 ParticleEffectItem item) {
        if (item != null) {
            if (config == null) {
                return item;
            }
            // The parent applies its own keys first. Its result is cast back, which throws
            // ClassCastException if the parent returns some other kind of item.
            item = (ParticleEffectItem) EffectItem.applyConfig(config, item);
            // Colour strings go through Color.parseColor, which accepts forms such as #RRGGBB or
            // #AARRGGBB and throws IllegalArgumentException on text it does not recognise. The
            // resulting int is wrapped in a ColorValue. The end colour is set here, before the
            // start colour further down.
            if (config.containsKey(PARTICLE_END_COLOR)) {
                item.setParticleEndColor(new ColorValue(
                        Color.parseColor(config.get(PARTICLE_END_COLOR))));
            }
            // Integer keys use Integer.parseInt, so "200" parses but "200.0", "" or a null value
            // throws NumberFormatException. Any parse failure leaves applyConfig at once: setters
            // already called keep their new values, and refresh is skipped.
            if (config.containsKey(PARTICLES_MAX)) {
                item.setMaxParticles(Integer.parseInt(config
                        .get(PARTICLES_MAX)));
            }
            // The interval is parsed as a whole number and reaches setGeneratorInterval, whose
            // parameter is named in milliseconds. For example "50" gives 50.
            if (config.containsKey(GENERATOR_INTERVAL)) {
                item.setGeneratorInterval(Integer.parseInt(config
                        .get(GENERATOR_INTERVAL)));
            }
            // Float keys use Float.parseFloat, which accepts forms such as 0.5, -3 or 1e-2 and
            // trims surrounding whitespace. It throws NumberFormatException on non-numeric text
            // and NullPointerException on a null value.
            if (config.containsKey(GENERATOR_PERCENTAGE_PER_FRAME)) {
                item.setGeneratorPercentagePerFrame(Float.parseFloat(config
                        .get(GENERATOR_PERCENTAGE_PER_FRAME)));
            }
            // The lifespan is parsed as an int while its variance is a float. So "1500" and "0.25"
            // are both valid, but "1500.5" for the lifespan throws.
            if (config.containsKey(PARTICLE_LIFESPAN)) {
                item.setParticleLifespan(Integer.parseInt(config
                        .get(PARTICLE_LIFESPAN)));
            }
            if (config.containsKey(PARTICLE_LIFE_VARIANCE)) {
                item.setParticleLifeVariance(Float.parseFloat(config
                        .get(PARTICLE_LIFE_VARIANCE)));
            }
            // Each axis has separate min and max keys, forwarded one at a time with no check here
            // that min is below max. A config may therefore set just one end of a range and keep
            // the other.
            if (config.containsKey(PARTICLE_START_POSITION_X_MIN)) {
                item.setParticleStartPositionXMin(Float.parseFloat(config
                        .get(PARTICLE_START_POSITION_X_MIN)));
            }
            if (config.containsKey(PARTICLE_START_POSITION_X_MAX)) {
                item.setParticleStartPositionXMax(Float.parseFloat(config
                        .get(PARTICLE_START_POSITION_X_MAX)));
            }
            if (config.containsKey(PARTICLE_START_POSITION_Y_MIN)) {
                item.setParticleStartPositionYMin(Float.parseFloat(config
                        .get(PARTICLE_START_POSITION_Y_MIN)));
            }
            if (config.containsKey(PARTICLE_START_POSITION_Y_MAX)) {
                item.setParticleStartPositionYMax(Float.parseFloat(config
                        .get(PARTICLE_START_POSITION_Y_MAX)));
            }
            if (config.containsKey(PARTICLE_START_POSITION_Z_MIN)) {
                item.setParticleStartPositionZMin(Float.parseFloat(config
                        .get(PARTICLE_START_POSITION_Z_MIN)));
            }
            if (config.containsKey(PARTICLE_START_POSITION_Z_MAX)) {
                item.setParticleStartPositionZMax(Float.parseFloat(config
                        .get(PARTICLE_START_POSITION_Z_MAX)));
            }
            // Start-speed ranges follow the same min/max pattern as the positions, one key per end
            // per axis.
            if (config.containsKey(PARTICLE_START_SPEED_X_MIN)) {
                item.setParticleStartSpeedXMin(Float.parseFloat(config
                        .get(PARTICLE_START_SPEED_X_MIN)));
            }
            if (config.containsKey(PARTICLE_START_SPEED_X_MAX)) {
                item.setParticleStartSpeedXMax(Float.parseFloat(config
                        .get(PARTICLE_START_SPEED_X_MAX)));
            }
            if (config.containsKey(PARTICLE_START_SPEED_Y_MIN)) {
                item.setParticleStartSpeedYMin(Float.parseFloat(config
                        .get(PARTICLE_START_SPEED_Y_MIN)));
            }
            if (config.containsKey(PARTICLE_START_SPEED_Y_MAX)) {
                item.setParticleStartSpeedYMax(Float.parseFloat(config
                        .get(PARTICLE_START_SPEED_Y_MAX)));
            }
            if (config.containsKey(PARTICLE_START_SPEED_Z_MIN)) {
                item.setParticleStartSpeedZMin(Float.parseFloat(config
                        .get(PARTICLE_START_SPEED_Z_MIN)));
            }
            if (config.containsKey(PARTICLE_START_SPEED_Z_MAX)) {
                item.setParticleStartSpeedZMax(Float.parseFloat(config
                        .get(PARTICLE_START_SPEED_Z_MAX)));
            }
            // Rotation bounds are floats passed on without any conversion or range check in this
            // class.
            if (config.containsKey(PARTICLE_START_ROTATION_MIN)) {
                item.setParticleStartRotationMin(Float.parseFloat(config
                        .get(PARTICLE_START_ROTATION_MIN)));
            }
            if (config.containsKey(PARTICLE_START_ROTATION_MAX)) {
                item.setParticleStartRotationMax(Float.parseFloat(config
                        .get(PARTICLE_START_ROTATION_MAX)));
            }
            // Fade times are parsed as ints, so fractional text such as "300.5" throws
            // NumberFormatException.
            if (config.containsKey(PARTICLE_FADING_IN_ANIMATION_TIME)) {
                item.setParticleFadingInAnimationTime(Integer
                        .parseInt(config
                                .get(PARTICLE_FADING_IN_ANIMATION_TIME)));
            }
            if (config.containsKey(PARTICLE_FADING_OUT_ANIMATION_TIME)) {
                item.setParticleFadingOutAnimationTime(Integer
                        .parseInt(config
                                .get(PARTICLE_FADING_OUT_ANIMATION_TIME)));
            }
            // Width and height each have a base value and a variance key, all parsed as floats.
            if (config.containsKey(PARTICLE_WIDTH)) {
                item.setParticleWidth(Float.parseFloat(config
                        .get(PARTICLE_WIDTH)));
            }
            if (config.containsKey(PARTICLE_WIDTH_VARIANCE)) {
                item.setParticleWidthVariance(Float.parseFloat(config
                        .get(PARTICLE_WIDTH_VARIANCE)));
            }
            if (config.containsKey(PARTICLE_HEIGHT)) {
                item.setParticleHeight(Float.parseFloat(config
                        .get(PARTICLE_HEIGHT)));
            }
            if (config.containsKey(PARTICLE_HEIGHT_VARIANCE)) {
                item.setParticleHeightVariance(Float.parseFloat(config
                        .get(PARTICLE_HEIGHT_VARIANCE)));
            }
            // Boolean.parseBoolean never throws. Only "true", in any letter case, gives true, so
            // "yes", "1", an empty string or a null value all set the flag to false.
            if (config.containsKey(IS_PARTICLE_SQUARE_SIZE)) {
                item.setIsParticleSquareSize(Boolean.parseBoolean(config.get(IS_PARTICLE_SQUARE_SIZE)));
            }
            if (config.containsKey(IS_PARTICLE_CROSS_FLIP)) {
                item.setIsParticleCrossFlip(Boolean.parseBoolean(config.get(IS_PARTICLE_CROSS_FLIP)));
            }
            // Size-scale keys come in pairs of base value and variance, for both the start and the
            // end of a particle's life.
            if (config.containsKey(PARTICLE_START_SIZE_SCALE)) {
                item.setParticleStartSizeScale(Float.parseFloat(config
                        .get(PARTICLE_START_SIZE_SCALE)));
            }
            if (config.containsKey(PARTICLE_START_SIZE_SCALE_VARIANCE)) {
                item.setParticleStartSizeScaleVariance(Float.parseFloat(config
                        .get(PARTICLE_START_SIZE_SCALE_VARIANCE)));
            }
            if (config.containsKey(PARTICLE_END_SIZE_SCALE)) {
                item.setParticleEndSizeScale(Float.parseFloat(config
                        .get(PARTICLE_END_SIZE_SCALE)));
            }
            if (config.containsKey(PARTICLE_END_SIZE_SCALE_VARIANCE)) {
                item.setParticleEndSizeScaleVariance(Float.parseFloat(config
                        .get(PARTICLE_END_SIZE_SCALE_VARIANCE)));
            }
            // Gravity is set one axis at a time, and each axis present in the config is forwarded
            // independently.
            if (config.containsKey(PARTICLE_GRAVITY_X)) {
                item.setParticleGravityX(Float.parseFloat(config
                        .get(PARTICLE_GRAVITY_X)));
            }
            if (config.containsKey(PARTICLE_GRAVITY_Y)) {
                item.setParticleGravityY(Float.parseFloat(config
                        .get(PARTICLE_GRAVITY_Y)));
            }
            if (config.containsKey(PARTICLE_GRAVITY_Z)) {
                item.setParticleGravityZ(Float.parseFloat(config
                        .get(PARTICLE_GRAVITY_Z)));
            }
            // Floating speed exists for X and Y only, each with its own variance key.
            if (config.containsKey(PARTICLE_FLOATING_SPEED_X)) {
                item.setParticleFloatingSpeedX(Float.parseFloat(config
                        .get(PARTICLE_FLOATING_SPEED_X)));
            }
            if (config.containsKey(PARTICLE_FLOATING_SPEED_X_VARIANCE)) {
                item.setParticleFloatingSpeedXVariance(Float.parseFloat(config
                        .get(PARTICLE_FLOATING_SPEED_X_VARIANCE)));
            }
            if (config.containsKey(PARTICLE_FLOATING_SPEED_Y)) {
                item.setParticleFloatingSpeedY(Float.parseFloat(config
                        .get(PARTICLE_FLOATING_SPEED_Y)));
            }
            if (config.containsKey(PARTICLE_FLOATING_SPEED_Y_VARIANCE)) {
                item.setParticleFloatingSpeedYVariance(Float.parseFloat(config
                        .get(PARTICLE_FLOATING_SPEED_Y_VARIANCE)));
            }
            // The start colour uses the same Color.parseColor path as the end colour above.
            if (config.containsKey(PARTICLE_START_COLOR)) {
                item.setParticleStartColor(new ColorValue(
                        Color.parseColor(config.get(PARTICLE_START_COLOR))));
            }
            // Alpha bounds are parsed as integers, so "128" works but "0.5" throws.
            if (config.containsKey(PARTICLE_START_ALPHA_MIN)) {
                item.setParticleStartAlphaMin(Integer.parseInt(config
                        .get(PARTICLE_START_ALPHA_MIN)));
            }
            if (config.containsKey(PARTICLE_START_ALPHA_MAX)) {
                item.setParticleStartAlphaMax(Integer.parseInt(config
                        .get(PARTICLE_START_ALPHA_MAX)));
            }
            // The particle type string is passed on exactly as read, with no parsing or checking
            // in this class.
            if (config.containsKey(PARTICLE_TYPE)) {
                item.setParticleType(config.get(PARTICLE_TYPE));
            }
            // The emitterCount key feeds setEmitterParticleCount after construction. This is
            // separate from the count argument given to the constructor.
            if (config.containsKey(EMITTER_COUNT)) {
                item.setEmitterParticleCount(Integer
                        .parseInt(config.get(EMITTER_COUNT)));
            }

            // refresh runs exactly once, after all the setters above, and only on this path. It is
            // skipped when config is null or when any parse throws earlier.
            item.refresh();
        }
        return item;
    }

    @Override
    public void update() {
        // The parent's per-frame step runs before the emitter advances its own state.
        super.update();
        baseEmitter.update();
    }

    @Override
    public void draw() {
        // The parent's draw is issued first and the emitter's dispatchDraw second.
        super.draw();
        baseEmitter.dispatchDraw();
    }

    /**
     * Each setter from here on forwards one value to the emitter with no checks or conversion.
     * applyConfig passes values parsed from strings, and invokeCommand passes script parameters.
     */
    public void setParticleStartPositionXMin(float particleStartPositionXMin) {
        baseEmitter.setParticleStartPositionXMin(particleStartPositionXMin);
    }

    public void setParticleStartPositionXMax(float particleStartPositionXMax) {
        baseEmitter.setParticleStartPositionXMax(particleStartPositionXMax);
    }

    public void setParticleStartPositionYMin(float particleStartPositionYMin) {
        baseEmitter.setParticleStartPositionYMin(particleStartPositionYMin);
    }

    public void setParticleStartPositionYMax(float particleStartPositionYMax) {
        baseEmitter.setParticleStartPositionYMax(particleStartPositionYMax);
    }

    public void setParticleStartPositionZMin(float particleStartPositionZMin) {
        baseEmitter.setParticleStartPositionZMin(particleStartPositionZMin);
    }

    public void setParticleStartPositionZMax(float particleStartPositionZMax) {
        baseEmitter.setParticleStartPositionZMax(particleStartPositionZMax);
    }

    public void setParticleStartSpeedXMin(float particleStartSpeedXMin) {
        baseEmitter.setParticleStartSpeedXMin(particleStartSpeedXMin);
    }

    public void setParticleStartSpeedXMax(float particleStartSpeedXMax) {
        baseEmitter.setParticleStartSpeedXMax(particleStartSpeedXMax);
    }

    public void setParticleStartSpeedYMin(float particleStartSpeedYMin) {
        baseEmitter.setParticleStartSpeedYMin(particleStartSpeedYMin);
    }

    public void setParticleStartSpeedYMax(float particleStartSpeedYMax) {
        baseEmitter.setParticleStartSpeedYMax(particleStartSpeedYMax);
    }

    public void setParticleStartSpeedZMin(float particleStartSpeedZMin) {
        baseEmitter.setParticleStartSpeedZMin(particleStartSpeedZMin);
    }

    public void setParticleStartSpeedZMax(float particleStartSpeedZMax) {
        baseEmitter.setParticleStartSpeedZMax(particleStartSpeedZMax);
    }

    /**
     * Reached from the particlesMax key or the setMaxParticles command. From a command the float
     * is truncated, so 99.9 arrives as 99.
     */
    public void setMaxParticles(int particles) {
        baseEmitter.setMaxParticles(particles);
    }

    /**
     * A config value must be integer text. A command value is a float truncated toward zero, so
     * 16.7 becomes 16.
     */
    public void setGeneratorInterval(int millis) {
        baseEmitter.setGeneratorInterval(millis);
    }

    /**
     * A float that passes through untouched from both config and command paths.
     */
    public void setGeneratorPercentagePerFrame(float percentage) {
        baseEmitter.setGeneratorPercentagePerFrame(percentage);
    }

    /**
     * The lifespan is an int on every path, while its variance on the next setter stays a float.
     */
    public void setParticleLifespan(int particleLifespan) {
        baseEmitter.setParticleLifespan(particleLifespan);
    }

    public void setParticleLifeVariance(float particleLifeVariance) {
        baseEmitter.setParticleLifeVariance(particleLifeVariance);
    }

    public void setParticleStartRotationMin(float particleStartRotationMin) {
        baseEmitter.setParticleStartRotationMin(particleStartRotationMin);
    }

    public void setParticleStartRotationMax(float particleStartRotationMax) {
        baseEmitter.setParticleStartRotationMax(particleStartRotationMax);
    }

    /**
     * Fade durations are ints on every path into this setter.
     */
    public void setParticleFadingInAnimationTime(int particleFadingInAnimationTime) {
        baseEmitter.setParticleFadingInAnimationTime(particleFadingInAnimationTime);
    }

    public void setParticleFadingOutAnimationTime(int particleFadingOutAnimationTime) {
        baseEmitter.setParticleFadingOutAnimationTime(particleFadingOutAnimationTime);
    }

    /**
     * Width and height are independent unless the emitter uses the square-size flag set below;
     * this class does not link them.
     */
    public void setParticleWidth(float width) {
        baseEmitter.setParticleWidth(width);
    }

    public void setParticleWidthVariance(float particleWidthVariance) {
        baseEmitter.setParticleWidthVariance(particleWidthVariance);
    }

    public void setParticleHeight(float height) {
        baseEmitter.setParticleHeight(height);
    }

    public void setParticleHeightVariance(float particleHeightVariance) {
        baseEmitter.setParticleHeightVariance(particleHeightVariance);
    }

    /**
     * Flags arrive from Boolean.parseBoolean in applyConfig or from mBValue in invokeCommand.
     */
    public void setIsParticleSquareSize(boolean isParticleSquareSize) {
        baseEmitter.setIsParticleSquareSize(isParticleSquareSize);
    }

    public void setIsParticleCrossFlip(boolean isParticleCrossFlip) {
        baseEmitter.setIsParticleCrossFlip(isParticleCrossFlip);
    }

    public void setParticleStartSizeScale(float particleStartSizeScale) {
        baseEmitter.setParticleStartSizeScale(particleStartSizeScale);
    }

    public void setParticleStartSizeScaleVariance(float particleStartSizeScaleVariance) {
        baseEmitter.setParticleStartSizeScaleVariance(particleStartSizeScaleVariance);
    }

    public void setParticleEndSizeScale(float particleEndSizeScale) {
        baseEmitter.setParticleEndSizeScale(particleEndSizeScale);
    }

    public void setParticleEndSizeScaleVariance(float particleEndSizeScaleVariance) {
        baseEmitter.setParticleEndSizeScaleVariance(particleEndSizeScaleVariance);
    }

    public void setParticleGravityX(float particleGravityX) {
        baseEmitter.setParticleGravityX(particleGravityX);
    }

    public void setParticleGravityY(float particleGravityY) {
        baseEmitter.setParticleGravityY(particleGravityY);
    }

    public void setParticleGravityZ(float particleGravityZ) {
        baseEmitter.setParticleGravityZ(particleGravityZ);
    }

    public void setParticleFloatingSpeedX(float particleFloatingSpeedX) {
        baseEmitter.setParticleFloatingSpeedX(particleFloatingSpeedX);
    }

    public void setParticleFloatingSpeedXVariance(float particleFloatingSpeedXVariance) {
        baseEmitter.setParticleFloatingSpeedXVariance(particleFloatingSpeedXVariance);
    }

    public void setParticleFloatingSpeedY(float particleFloatingSpeedY) {
        baseEmitter.setParticleFloatingSpeedY(particleFloatingSpeedY);
    }

    public void setParticleFloatingSpeedYVariance(float particleFloatingSpeedYVariance) {
        baseEmitter.setParticleFloatingSpeedYVariance(particleFloatingSpeedYVariance);
    }

    /**
     * Both in-class callers build this ColorValue from the int returned by Color.parseColor, so a
     * bad colour string fails before this setter is reached.
     */
    public void setParticleStartColor(ColorValue color) {
        baseEmitter.setParticleStartColor(color);
    }

    public void setParticleEndColor(ColorValue color) {
        baseEmitter.setParticleEndColor(color);
    }

    public void setParticleStartAlphaMin(int particleStartAlphaMin) {
        baseEmitter.setParticleStartAlphaMin(particleStartAlphaMin);
    }

    public void setParticleStartAlphaMax(int particleStartAlphaMax) {
        baseEmitter.setParticleStartAlphaMax(particleStartAlphaMax);
    }

    /**
     * The same string from the config map or from a command's mSValue lands here unchanged.
     */
    public void setParticleType(String particleType) {
        baseEmitter.setParticleType(particleType);
    }

    /**
     * Forwarded to the emitter. Within this class only applyConfig calls it, once after all its
     * setters; the single setters and invokeCommand do not.
     */
    public void refresh() {
        baseEmitter.refresh();
    }

    // Pins the start position to a single point, then starts emitting.
    public void startEmitter(float x, float y) {
        // Setting min and max to the same value collapses each range to one point. For example,
        // startEmitter(120, 300) leaves X at 120..120 and Y at 300..300. The Z range is not
        // touched, and the configured X and Y ranges stay overwritten after this call.
        baseEmitter.setParticleStartPositionXMin(x);
        baseEmitter.setParticleStartPositionXMax(x);
        baseEmitter.setParticleStartPositionYMin(y);
        baseEmitter.setParticleStartPositionYMax(y);
        // start is called only after the ranges are pinned, so it already sees the new position.
        // No refresh is called here.
        baseEmitter.start();
    }

    public void startBoosting() {
        // Forwarded with no arguments; the matching command reads no parameters.
        baseEmitter.startBoosting();
    }

    public void setEmitterParticleCount(int count) {
        // Also reached from the emitterCount config key. A command value is truncated from float
        // first.
        baseEmitter.setEmitterParticleCount(count);
    }

    /**
     * Kills all particle items of the emitter.
     */
    public void killAllParticleItems(boolean recycleDisplayItems) {
        // The flag is passed through as given; from a command it comes from param[0].mBValue.
        baseEmitter.killAllParticleItems(recycleDisplayItems);
    }

    /**
     * Sets the absolute value of X axis angular speed.
     */
    public void setParticleAbsAngularSpeedX(float angularSpeedX) {
        // Angular speeds and their variances are floats forwarded unchanged, like the other
        // setters.
        baseEmitter.setParticleAbsAngularSpeedX(angularSpeedX);
    }

    /**
     * Sets the absolute value of Y axis angular speed.
     */
    public void setParticleAbsAngularSpeedY(float angularSpeedY) {
        baseEmitter.setParticleAbsAngularSpeedY(angularSpeedY);
    }

    /**
     * Sets the absolute value of Z axis angular speed.
     */
    public void setParticleAbsAngularSpeedZ(float angularSpeedZ) {
        baseEmitter.setParticleAbsAngularSpeedZ(angularSpeedZ);
    }

    /**
     * Sets the absolute value variance of X axis angular speed.
     */
    public void setParticleAbsAngularSpeedXVariance(float angularSpeedXVariance) {
        baseEmitter.setParticleAbsAngularSpeedXVariance(angularSpeedXVariance);
    }

    /**
     * Sets the absolute value variance of Y axis angular speed.
     */
    public void setParticleAbsAngularSpeedYVariance(float angularSpeedYVariance) {
        baseEmitter.setParticleAbsAngularSpeedYVariance(angularSpeedYVariance);
    }

    /**
     * Sets the absolute value variance of Z axis angular speed.
     */
    public void setParticleAbsAngularSpeedZVariance(float angularSpeedZVariance) {
        baseEmitter.setParticleAbsAngularSpeedZVariance(angularSpeedZVariance);
    }

    /**
     * Sets whether particle item will be removed if it move out of screen.
     *
     * @param disappear true if particle item needs to disappear, false otherwise
     */
    public void setIsParticleDisappearedIfOutofScreen(boolean disappear) {
        // From a command, the flag comes from mBValue; applyConfig has no key for it.
        baseEmitter.setIsParticleDisappearedIfOutofScreen(disappear);
    }

    /**
     * Sets whether the particle texture is double sided.
     *
     * @param isDoubleSide particle's texture is double sided
     */
    public void setIsTextureDoubleSide(boolean isDoubleSide) {
        // Reached through the setIsTextureDoubleSide command or a direct call.
        baseEmitter.setIsTextureDoubleSide(isDoubleSide);
    }

    @Override
    public ParameterObject invokeCommand(String name, ParameterObject... param) {
        // Dispatches a script command by exact name to the matching setter. Then, on every path
        // that does not throw, it passes the same name and parameters to the parent and returns
        // the parent's result. The parent therefore sees matched commands as well. Unknown names
        // do nothing here and reach only the parent.
        if (SET_PARTICLE_END_COLOR.equals(name)) {
            // Parameter fields by kind: colours and the particle type read mSValue, flags read
            // mBValue, and numbers read mFValue. Every branch except startBoosting reads param[0],
            // and startEmitter also reads param[1], so too few parameters throws
            // ArrayIndexOutOfBoundsException.
            setParticleEndColor(new ColorValue(Color.parseColor(param[0].mSValue)));
        } else if (SET_MAX_PARTICLES.equals(name)) {
            // Integer settings are cast from float, which truncates toward zero: 2.9 becomes 2 and
            // -1.7 becomes -1. NaN becomes 0, and values beyond the int range clamp to
            // Integer.MAX_VALUE or Integer.MIN_VALUE.
            setMaxParticles((int) param[0].mFValue);
        } else if (SET_GENERATOR_INTERVAL.equals(name)) {
            setGeneratorInterval((int) param[0].mFValue);
        } else if (SET_GENERATOR_PERCENTAGE_PER_FRAME.equals(name)) {
            setGeneratorPercentagePerFrame(param[0].mFValue);
        } else if (SET_PARTICLE_LIFESPAN.equals(name)) {
            setParticleLifespan((int) param[0].mFValue);
        } else if (SET_PARTICLE_LIFE_VARIANCE.equals(name)) {
            setParticleLifeVariance(param[0].mFValue);
        } else if (SET_PARTICLE_START_POSITION_X_MIN.equals(name)) {
            // Position, speed, rotation, size, gravity and floating settings all pass mFValue
            // through unchanged as a float.
            setParticleStartPositionXMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_POSITION_X_MAX.equals(name)) {
            setParticleStartPositionXMax(param[0].mFValue);
        } else if (SET_PARTICLE_START_POSITION_Y_MIN.equals(name)) {
            setParticleStartPositionYMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_POSITION_Y_MAX.equals(name)) {
            setParticleStartPositionYMax(param[0].mFValue);
        } else if (SET_PARTICLE_START_POSITION_Z_MIN.equals(name)) {
            setParticleStartPositionZMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_POSITION_Z_MAX.equals(name)) {
            setParticleStartPositionZMax(param[0].mFValue);
        } else if (SET_PARTICLE_START_SPEED_X_MIN.equals(name)) {
            setParticleStartSpeedXMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_SPEED_X_MAX.equals(name)) {
            setParticleStartSpeedXMax(param[0].mFValue);
        } else if (SET_PARTICLE_START_SPEED_Y_MIN.equals(name)) {
            setParticleStartSpeedYMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_SPEED_Y_MAX.equals(name)) {
            setParticleStartSpeedYMax(param[0].mFValue);
        } else if (SET_PARTICLE_START_SPEED_Z_MIN.equals(name)) {
            setParticleStartSpeedZMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_SPEED_Z_MAX.equals(name)) {
            setParticleStartSpeedZMax(param[0].mFValue);
        } else if (SET_PARTICLE_START_ROTATION_MIN.equals(name)) {
            setParticleStartRotationMin(param[0].mFValue);
        } else if (SET_PARTICLE_START_ROTATION_MAX.equals(name)) {
            setParticleStartRotationMax(param[0].mFValue);
        } else if (SET_PARTICLE_FADING_IN_ANIMATION_TIME.equals(name)) {
            setParticleFadingInAnimationTime((int) param[0].mFValue);
        } else if (SET_PARTICLE_FADING_OUT_ANIMATION_TIME.equals(name)) {
            setParticleFadingOutAnimationTime((int) param[0].mFValue);
        } else if (SET_PARTICLE_WIDTH.equals(name)) {
            setParticleWidth(param[0].mFValue);
        } else if (SET_PARTICLE_WIDTH_VARIANCE.equals(name)) {
            setParticleWidthVariance(param[0].mFValue);
        } else if (SET_PARTICLE_HEIGHT.equals(name)) {
            setParticleHeight(param[0].mFValue);
        } else if (SET_PARTICLE_HEIGHT_VARIANCE.equals(name)) {
            setParticleHeightVariance(param[0].mFValue);
        } else if (SET_IS_PARTICLE_SQUARE_SIZE.equals(name)) {
            // Boolean commands read mBValue directly, with no string parsing as in applyConfig.
            setIsParticleSquareSize(param[0].mBValue);
        } else if (SET_IS_PARTICLE_CROSS_FLIP.equals(name)) {
            setIsParticleCrossFlip(param[0].mBValue);
        } else if (SET_PARTICLE_START_SIZE_SCALE.equals(name)) {
            setParticleStartSizeScale(param[0].mFValue);
        } else if (SET_PARTICLE_START_SIZE_SCALE_VARIANCE.equals(name)) {
            setParticleStartSizeScaleVariance(param[0].mFValue);
        } else if (SET_PARTICLE_END_SIZE_SCALE.equals(name)) {
            setParticleEndSizeScale(param[0].mFValue);
        } else if (SET_PARTICLE_END_SIZE_SCALE_VARIANCE.equals(name)) {
            setParticleEndSizeScaleVariance(param[0].mFValue);
        } else if (SET_PARTICLE_GRAVITY_X.equals(name)) {
            setParticleGravityX(param[0].mFValue);
        } else if (SET_PARTICLE_GRAVITY_Y.equals(name)) {
            setParticleGravityY(param[0].mFValue);
        } else if (SET_PARTICLE_GRAVITY_Z.equals(name)) {
            setParticleGravityZ(param[0].mFValue);
        } else if (SET_PARTICLE_FLOATING_SPEED_X.equals(name)) {
            setParticleFloatingSpeedX(param[0].mFValue);
        } else if (SET_PARTICLE_FLOATING_SPEED_X_VARIANCE.equals(name)) {
            setParticleFloatingSpeedXVariance(param[0].mFValue);
        } else if (SET_PARTICLE_FLOATING_SPEED_Y.equals(name)) {
            setParticleFloatingSpeedY(param[0].mFValue);
        } else if (SET_PARTICLE_FLOATING_SPEED_Y_VARIANCE.equals(name)) {
            setParticleFloatingSpeedYVariance(param[0].mFValue);
        } else if (SET_PARTICLE_START_COLOR.equals(name)) {
            // Colour commands parse mSValue with Color.parseColor, which throws
            // IllegalArgumentException for text it does not recognise.
            setParticleStartColor(new ColorValue(Color.parseColor(param[0].mSValue)));
        } else if (SET_PARTICLE_TYPE.equals(name)) {
            setParticleType(param[0].mSValue);
        } else if (START_EMITTER.equals(name)) {
            // The first parameter is X and the second is Y, both read as floats.
            startEmitter(param[0].mFValue, param[1].mFValue);
        } else if (START_BOOSTING.equals(name)) {
            startBoosting();
        } else if (SET_EMITTER_PARTICLE_COUNT.equals(name)) {
            setEmitterParticleCount((int) param[0].mFValue);
        } else if (KILL_ALL_PARTICLE_ITEMS.equals(name)) {
            // The single boolean is forwarded to the emitter's killAllParticleItems.
            killAllParticleItems(param[0].mBValue);
        } else if (SET_PARTICLE_ABS_ANGULAR_SPEED_X.equals(name)) {
            setParticleAbsAngularSpeedX(param[0].mFValue);
        } else if (SET_PARTICLE_ABS_ANGULAR_SPEED_Y.equals(name)) {
            setParticleAbsAngularSpeedY(param[0].mFValue);
        } else if (SET_PARTICLE_ABS_ANGULAR_SPEED_Z.equals(name)) {
            setParticleAbsAngularSpeedZ(param[0].mFValue);
        } else if (SET_PARTICLE_ABS_ANGULAR_SPEED_X_VARIANCE.equals(name)) {
            setParticleAbsAngularSpeedXVariance(param[0].mFValue);
        } else if (SET_PARTICLE_ABS_ANGULAR_SPEED_Y_VARIANCE.equals(name)) {
            setParticleAbsAngularSpeedYVariance(param[0].mFValue);
        } else if (SET_PARTICLE_ABS_ANGULAR_SPEED_Z_VARIANCE.equals(name)) {
            setParticleAbsAngularSpeedZVariance(param[0].mFValue);
        } else if (SET_IS_PARTICLE_DISAPPEARED_IF_OUTOF_SCREEN.equals(name)) {
            setIsParticleDisappearedIfOutofScreen(param[0].mBValue);
        } else if (SET_IS_TEXTURE_DOUBLE_SIDE.equals(name)) {
            setIsTextureDoubleSide(param[0].mBValue);
        } else if (SET_PARTICLE_START_ALPHA_MIN.equals(name)) {
            // Alpha bounds are truncated from float, so 127.9 arrives as 127.
            setParticleStartAlphaMin((int) param[0].mFValue);
        } else if (SET_PARTICLE_START_ALPHA_MAX.equals(name)) {
            setParticleStartAlphaMax((int) param[0].mFValue);
        }
        // Runs after any branch above has finished, so a matched command is handled here first and
        // by the parent second.
        return super.invokeCommand(name, param);
    }
}
