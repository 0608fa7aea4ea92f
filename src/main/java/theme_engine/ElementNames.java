/*
 * String constants for the tag and attribute names of the theme XML, so the parser compares
 * against one spelling of each. Values are matched with equals and are case-sensitive, so a
 * constant must equal the XML text exactly. When a tag is in the parser config's model key set,
 * its text is also appended to a class-name prefix and loaded by reflection, so such a value
 * doubles as a simple class name.
 */
package theme_engine;

/**
 * This interface define element name of the XML used.
 */
public interface ElementNames {
    /**
     * Outermost theme tags.
     */
    public static final String THEME                     = "Theme";

    public static final String THEME_BASIC_CONFIG        = "ThemeBasicConfig";

    /**
     * Script-structure tags. In ThemeXMLParser, Script records the name of the open model element,
     * Function starts a command list that is registered with the engine at its end tag, and
     * GlobalVar adds an engine global at once; the rest are turned into commands only when they
     * appear in the parser's command tag set.
     */
    public static final String SCRIPT                    = "Script";
    public static final String FUNCTION                  = "Function";
    public static final String EXPERIMENT_CALL_METHOD    = "ExperimentCallMethod";
    public static final String CALL_METHOD               = "CallMethod";
    public static final String CALL_FUNC                 = "CallFunc";
    public static final String IF                        = "IF";
    public static final String ELSEIF                    = "ELSEIF";
    public static final String ELSE                      = "ELSE";
    public static final String ENDIF                     = "ENDIF";
    public static final String GLOBAL_VAR                = "GlobalVar";
    public static final String VAR                       = "Var";
    public static final String EXPERIMENT_VAR            = "ExperimentVar";
    public static final String TIMER                     = "Timer";
    /**
     * These two are written in upper case with underscores, unlike most tag values, so XML must
     * use that exact form.
     */
    public static final String DEBUG_MODE_ON             = "DEBUG_MODE_ON";
    public static final String DEBUG_MODE_ON_CN          = "DEBUG_MODE_ON_CN";
    public static final String FLAG                      = "Flag";
    public static final String RETURN                    = "Return";
    public static final String COMMAND                   = "Command";

    /**
     * Visual element tags. A tag becomes a model element only if ParserConfig's model key set
     * contains it; the parser then loads the class named by the configured prefix plus this text,
     * so changing a value here changes which class is looked up.
     */
    public static final String WALLPAPER                 = "Wallpaper";
    public static final String IMAGE_SWITCH              = "ImageSwitch";
    public static final String WATER_RIPPLE              = "WaterRipple";
    public static final String IMAGE_WIPER               = "ImageWiper";
    public static final String WAVE_INTERPOLATOR         = "WaveInterpolator";
    public static final String PARALLAX_IMAGE            = "ParallaxImage";
    public static final String PARTICLE_EMITTER          = "ParticleEmitter";
    public static final String OBJECT_ANIMATOR_CONTAINER = "ObjectAnimatorContainer";
    public static final String ROOT_GROUP                = "RootGroup";
    public static final String IMAGE                     = "Image";
    public static final String GROUP                     = "Group";
    public static final String SPHERE                    = "Sphere";
    public static final String FRAME_IMAGE               = "FrameImage";
    public static final String FOLDER                    = "Folder";
    public static final String D_VALUE_INTERPOLATOR      = "DValueInterpolator";
    public static final String VALUE_INTERPOLATOR        = "ValueInterpolator";
    public static final String CAMERA_PREVIEW            = "CameraPreview";
    public static final String ICON_TEXT                 = "IconText";
    public static final String PARTICLE_2D               = "Particle2D";
    public static final String PARTICLE_LINES            = "ParticleLines";
    public static final String ELEMENT_EFFECT_CORE       = "ElementEffectCore";
    public static final String LIGHT_TAIL                = "LightTail";
    public static final String PARTICLE_TAIL             = "ParticleTail";
    public static final String PARTICLE_POINT            = "ParticlePoint";
    public static final String VIDEO                     = "Video";
    public static final String PARTICLE_SPIRAL           = "ParticleSpiral";
    public static final String TEXT                      = "Text";
    public static final String APP                       = "App";
    public static final String ALL_APPS                  = "AllApps";
    public static final String ICON                      = "Icon";

    /**
     * Animation and physics tags, handled by the same model-key rule as the element tags above.
     */
    public static final String TIMING_ANIMATION          = "TimingAnimation";
    public static final String PATH                      = "Path";
    public static final String PHYSICS_WORLD             = "PhysicsWorld";

    /**
     * Effect tag, also subject to the model-key rule.
     */
    public static final String EFFECT                    = "Effect";


    /**
     * Names used inside script and model markup. METHOD_NAME and METHOD differ only in case, as do
     * MODEL_KEY and MODEL_CLASS, so each pair names two distinct XML items.
     */
    public static final String METHOD_NAME               = "method";
    public static final String MODEL_KEY                 = "model";
    public static final String METHOD                    = "Method";
    public static final String ARGS_TYPE                 = "argsType";
    public static final String MODEL_REF                 = "modelRef";
    public static final String MODEL_CLASS               = "Model";

    /**
     * Attribute names the parser reads: name, type and value describe a GlobalVar, while action
     * and args describe a Function.
     */
    public static final String ACTION = "action";
    public static final String VALUE = "value";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String ARGS = "args";
    public static final String TARGET = "target";
    public static final String JUDGE = "judge";

}
